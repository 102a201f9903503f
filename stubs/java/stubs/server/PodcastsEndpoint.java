package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the podcast sources, read from podcasts.json:
 * <ul>
 *   <li>GET /podcasts/playlist?podcast_id=&amp;issuer= (handshake "podcast-playlist", src 360):
 *   {"playlist": {id, title, episodes: [{id, podcastId, title, description, url, sourceUrl,
 *   issuer, duration (s)}]}}, newest first; a missing argument gives 400, an unknown podcast
 *   404.</li>
 *   <li>GET /podcasts/audio/{episode id}: the episode's audio (a short WAV tone); unknown 404.</li>
 *   <li>GET /podcasts/programs?issuer=: the programme list of the Program tab (the handshake's
 *   "podcasts" feed url): {"programs": [{id, issuer, name, description, podcastId}]}; a
 *   programme's id is the list (src 40 "lists") of its episodes' articles.</li>
 * </ul>
 * An episode's article carries the episode as its first body element (see addEpisodeBlocks).
 */
public final class PodcastsEndpoint implements Endpoint {

    private final byte[] audio = Audio.tone(550, 3);

    @Override
    public String path() {
        return "/podcasts";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        JsonObject source = data.get("podcasts");
        if (request.path.equals("/podcasts/playlist")) {
            playlist(exchange, request, source);
        } else if (request.path.equals("/podcasts/programs")) {
            JsonArray programs = new JsonArray();
            for (JsonElement element : source.getAsJsonArray("programs")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject program = new JsonObject();
                program.addProperty("id", item.get("id").getAsString());
                program.addProperty("issuer", "rian");
                program.addProperty("name", item.get("title").getAsString());
                program.addProperty("description", "The station's programme " + item.get("title").getAsString());
                program.addProperty("podcastId", item.get("id").getAsString());
                program.addProperty("tag", item.get("tag").getAsString());
                programs.add(program);
            }
            JsonObject answer = new JsonObject();
            answer.add("programs", programs);
            StubServer.sendJson(exchange, 200, answer);
        } else if (request.path.startsWith("/podcasts/audio/")) {
            String id = request.path.substring("/podcasts/audio/".length());
            if (findEpisode(source, id) == null) {
                StubServer.sendError(exchange, 404, "no episode " + id);
                return;
            }
            StubServer.send(exchange, 200, Audio.CONTENT_TYPE, audio);
        } else {
            StubServer.sendError(exchange, 404, "no such path " + request.path);
        }
    }

    private static void playlist(HttpExchange exchange, Request request, JsonObject source) throws IOException {
        String podcastId = request.param("podcast_id");
        String issuer = request.param("issuer");
        if (podcastId == null || podcastId.isEmpty() || issuer == null || issuer.isEmpty()) {
            StubServer.sendError(exchange, 400, "missing podcast_id or issuer");
            return;
        }
        JsonObject program = null;
        for (JsonElement element : source.getAsJsonArray("programs")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(podcastId)) {
                program = element.getAsJsonObject();
            }
        }
        if (program == null) {
            StubServer.sendError(exchange, 404, "no podcast " + podcastId);
            return;
        }
        JsonArray episodes = new JsonArray();
        for (JsonElement element : source.getAsJsonArray("episodes")) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("programId").getAsString().equals(podcastId)) {
                continue;
            }
            JsonObject episode = new JsonObject();
            episode.addProperty("id", item.get("id").getAsString());
            episode.addProperty("podcastId", podcastId);
            episode.addProperty("title", item.get("title").getAsString());
            episode.addProperty("description", program.get("title").getAsString() + ": " + item.get("title").getAsString());
            episode.addProperty("url", request.baseUrl + "/articles/" + item.get("articleId").getAsString());
            episode.addProperty("sourceUrl", request.baseUrl + "/podcasts/audio/" + item.get("id").getAsString());
            episode.addProperty("issuer", issuer);
            episode.addProperty("duration", item.get("duration").getAsLong());
            episode.addProperty("publishedAt", item.get("publishedAt").getAsLong());
            episodes.add(episode);
        }
        // newest first
        JsonArray sorted = new JsonArray();
        for (int i = episodes.size() - 1; i >= 0; i--) {
            sorted.add(episodes.get(i));
        }
        JsonObject playlist = new JsonObject();
        playlist.addProperty("id", podcastId);
        playlist.addProperty("title", program.get("title").getAsString());
        playlist.add("episodes", sorted);
        JsonObject answer = new JsonObject();
        answer.add("playlist", playlist);
        StubServer.sendJson(exchange, 200, answer);
    }

    /**
     * Puts the episodes whose article is this one at the head of its body, as the article source
     * gives them: {"type": "podcast-episode", "podcast-episode": {id, podcastId, title,
     * description, url, sourceUrl, duration}}.
     */
    static void addEpisodeBlocks(JsonObject article, DataSet data, String baseUrl) {
        JsonArray body = article.has("body") ? article.getAsJsonArray("body") : new JsonArray();
        JsonArray withEpisodes = new JsonArray();
        for (JsonElement element : data.get("podcasts").getAsJsonArray("episodes")) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("articleId").getAsString().equals(article.get("id").getAsString())) {
                continue;
            }
            JsonObject episode = new JsonObject();
            episode.addProperty("id", item.get("id").getAsString());
            episode.addProperty("podcastId", item.get("programId").getAsString());
            episode.addProperty("title", item.get("title").getAsString());
            episode.addProperty("description", article.get("title").getAsString());
            episode.addProperty("url", baseUrl + "/articles/" + item.get("articleId").getAsString());
            episode.addProperty("sourceUrl", baseUrl + "/podcasts/audio/" + item.get("id").getAsString());
            episode.addProperty("duration", item.get("duration").getAsLong());
            JsonObject block = new JsonObject();
            block.addProperty("type", "podcast-episode");
            block.add("podcast-episode", episode);
            withEpisodes.add(block);
        }
        if (withEpisodes.size() > 0) {
            withEpisodes.addAll(body);
            article.add("body", withEpisodes);
        }
    }

    private static JsonObject findEpisode(JsonObject source, String id) {
        for (JsonElement element : source.getAsJsonArray("episodes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
