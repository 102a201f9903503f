package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the reactions source (src 150): GET /reactions?issuer=&id= gives an article's
 * counts (the data set's "reactions" of the article, the installations' reactions on top); POST
 * /reactions?issuer=&id=&installation_id=&reaction= records that installation's reaction (a newer
 * one replaces its older one) and answers the new counts, as
 * {"reactions":[{"reaction":"like","count":1},...]} over like, haha, wow, sad, angry, dislike.
 * An unknown reaction or a missing key gives 422.
 */
public final class ReactionsEndpoint implements Endpoint {

    static final String[] NAMES = {"like", "haha", "wow", "sad", "angry", "dislike"};

    /** issuer/id -> installation -> reaction */
    private static final Map<String, Map<String, String>> CHOSEN = new HashMap<>();

    /** Set by holdNextGet: the next GET takes its counts, then waits for it to open (a slow answer). */
    private static volatile CountDownLatch[] nextGet;

    /** Holds the next GET's answer (counts taken before) until release: returns {counts taken, release}. */
    public static CountDownLatch[] holdNextGet() {
        return nextGet = new CountDownLatch[] {new CountDownLatch(1), new CountDownLatch(1)};
    }

    @Override
    public String path() {
        return "/reactions";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        String issuer = request.param("issuer");
        String id = request.param("id");
        if (issuer == null || issuer.isEmpty() || id == null || id.isEmpty()) {
            StubServer.sendError(exchange, 422, "issuer and id wanted");
            return;
        }
        String article = issuer + "/" + id;
        if ("POST".equals(request.method)) {
            String installation = request.param("installation_id");
            String reaction = request.param("reaction");
            if (installation == null || installation.isEmpty() || !java.util.Arrays.asList(NAMES).contains(reaction)) {
                StubServer.sendError(exchange, 422, "installation_id and a known reaction wanted");
                return;
            }
            synchronized (CHOSEN) {
                CHOSEN.computeIfAbsent(article, k -> new HashMap<>()).put(installation, reaction);
            }
        } else if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET or POST");
            return;
        }
        JsonObject answer = counts(article, ArticleEndpoint.find(data, issuer, id));
        CountDownLatch[] hold = "GET".equals(request.method) ? nextGet : null;
        if (hold != null) {
            nextGet = null;
            hold[0].countDown();
            try {
                hold[1].await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        StubServer.sendJson(exchange, 200, answer);
    }

    /** The data set's counts of the article (source; 0 where it gives none) and the installations' reactions on top. */
    private static JsonObject counts(String article, JsonObject source) {
        JsonObject given = source != null && source.has("reactions") ? source.getAsJsonObject("reactions") : new JsonObject();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String name : NAMES) {
            counts.put(name, given.has(name) ? given.get(name).getAsInt() : 0);
        }
        synchronized (CHOSEN) {
            for (String reaction : CHOSEN.getOrDefault(article, new HashMap<>()).values()) {
                counts.merge(reaction, 1, Integer::sum);
            }
        }
        JsonArray reactions = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("reaction", entry.getKey());
            item.addProperty("count", entry.getValue());
            reactions.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("reactions", reactions);
        return answer;
    }
}
