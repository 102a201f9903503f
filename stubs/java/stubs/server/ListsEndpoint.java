package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the tag lists (handshake sources popularLists 300, searchLists 301,
 * searchSuggestions 310), from the data set's tags:
 * - GET /lists/popular?issuer= : {"tags": [...]} the tags of that issuer, the ones most used by
 *   the articles first;
 * - GET /lists/search?issuer=&query= : {"tags": [...]} the tags whose title or id holds the query
 *   (case ignored);
 * - GET /lists/suggestions?issuer=&query= : {"suggestions": [{"title": ...}]} the titles of the
 *   articles and tags that start with the query or have a word that does, at most 10.
 * Each tag is {"id", "title", "issuer", "type": "tag", "url"}. Other paths give 404.
 */
public final class ListsEndpoint implements Endpoint {

    static final int MAX_SUGGESTIONS = 10;

    @Override
    public String path() {
        return "/lists";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        String issuer = request.param("issuer");
        String query = request.param("query");
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        switch (request.path) {
            case "/lists/popular": {
                List<JsonObject> tags = tags(data, issuer, request);
                Map<String, Integer> uses = tagUses(data);
                tags.sort((a, b) -> Integer.compare(uses.getOrDefault(b.get("id").getAsString(), 0),
                        uses.getOrDefault(a.get("id").getAsString(), 0)));
                StubServer.sendJson(exchange, 200, answer("tags", tags));
                return;
            }
            case "/lists/search": {
                List<JsonObject> found = new ArrayList<>();
                if (!q.isEmpty()) {
                    for (JsonObject tag : tags(data, issuer, request)) {
                        if (tag.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                                || tag.get("id").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                            found.add(tag);
                        }
                    }
                }
                StubServer.sendJson(exchange, 200, answer("tags", found));
                return;
            }
            case "/lists/suggestions": {
                List<JsonObject> suggestions = new ArrayList<>();
                if (!q.isEmpty()) {
                    List<String> titles = new ArrayList<>();
                    for (JsonObject tag : tags(data, issuer, request)) {
                        titles.add(tag.get("title").getAsString());
                    }
                    for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
                        JsonObject article = element.getAsJsonObject();
                        if (issuer == null || issuer.isEmpty() || issuer.equals(article.get("issuer").getAsString())) {
                            titles.add(article.get("title").getAsString());
                        }
                    }
                    for (String title : titles) {
                        if (suggestions.size() >= MAX_SUGGESTIONS) {
                            break;
                        }
                        if (startsWithWord(title.toLowerCase(Locale.ROOT), q)) {
                            JsonObject suggestion = new JsonObject();
                            suggestion.addProperty("title", title);
                            suggestions.add(suggestion);
                        }
                    }
                }
                StubServer.sendJson(exchange, 200, answer("suggestions", suggestions));
                return;
            }
            default:
                StubServer.sendError(exchange, 404, "no such list");
        }
    }

    private static List<JsonObject> tags(DataSet data, String issuer, Request request) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement element : data.get("tags").getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject();
            if (issuer != null && !issuer.isEmpty() && tag.has("issuer") && !issuer.equals(tag.get("issuer").getAsString())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", tag.get("id").getAsString());
            item.addProperty("title", tag.get("title").getAsString());
            item.addProperty("issuer", tag.has("issuer") ? tag.get("issuer").getAsString() : issuer);
            item.addProperty("type", "tag");
            item.addProperty("url", request.baseUrl + "/lists/" + tag.get("id").getAsString());
            tags.add(item);
        }
        return tags;
    }

    private static Map<String, Integer> tagUses(DataSet data) {
        Map<String, Integer> uses = new HashMap<>();
        for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.has("tags")) {
                for (JsonElement tag : article.getAsJsonArray("tags")) {
                    uses.merge(tag.getAsString(), 1, Integer::sum);
                }
            }
        }
        return uses;
    }

    private static boolean startsWithWord(String text, String prefix) {
        if (text.startsWith(prefix)) {
            return true;
        }
        for (String word : text.split("\\s+")) {
            if (word.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject answer(String name, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject answer = new JsonObject();
        answer.add(name, array);
        return answer;
    }
}
