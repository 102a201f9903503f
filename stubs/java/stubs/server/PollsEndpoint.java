package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the polls source (src 100): GET /polls?issuer=&id= gives a poll's votes; POST
 * /polls?issuer=&id=&installation_id=&answer_id= counts that installation's vote (one per poll:
 * a second vote is answered 409 and not counted). Answers {"answers":[{"id":"a1","votes":3},...]}:
 * the votes that the data set's poll of that id (a "poll" body block of the issuer's articles) gives
 * its answers, and the votes counted here on top. votes() tells a test how many were counted here,
 * posts() how many votes were sent.
 */
public final class PollsEndpoint implements Endpoint {

    /** issuer/id -> installation -> answer id */
    private static final Map<String, Map<String, String>> VOTES = new HashMap<>();
    /** issuer/id -> votes sent, counted or not */
    private static final Map<String, Integer> POSTS = new HashMap<>();

    @Override
    public String path() {
        return "/polls";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        String issuer = request.param("issuer");
        String id = request.param("id");
        if (issuer == null || issuer.isEmpty() || id == null || id.isEmpty()) {
            StubServer.sendError(exchange, 422, "issuer and id wanted");
            return;
        }
        String poll = issuer + "/" + id;
        if ("POST".equals(request.method)) {
            String installation = request.param("installation_id");
            String answer = request.param("answer_id");
            if (installation == null || installation.isEmpty() || answer == null || answer.isEmpty()) {
                StubServer.sendError(exchange, 422, "installation_id and answer_id wanted");
                return;
            }
            synchronized (VOTES) {
                POSTS.merge(poll, 1, Integer::sum);
                Map<String, String> voters = VOTES.computeIfAbsent(poll, k -> new HashMap<>());
                if (voters.containsKey(installation)) {
                    StubServer.sendError(exchange, 409, "already voted");
                    return;
                }
                voters.put(installation, answer);
            }
        } else if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET or POST");
            return;
        }
        Map<String, Integer> counts = given(data, issuer, id);
        votes(issuer, id).forEach((answer, votes) -> counts.merge(answer, votes, Integer::sum));
        JsonArray answers = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", entry.getKey());
            item.addProperty("votes", entry.getValue());
            answers.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("answers", answers);
        StubServer.sendJson(exchange, 200, body);
    }

    /** Answer id -> votes that the data set gives the poll (none for a poll it does not hold). */
    private static Map<String, Integer> given(DataSet data, String issuer, String id) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonElement article : data.get("articles").getAsJsonArray("articles")) {
            if (!issuer.equals(article.getAsJsonObject().get("issuer").getAsString()) || !article.getAsJsonObject().has("body")) {
                continue;
            }
            for (JsonElement block : article.getAsJsonObject().getAsJsonArray("body")) {
                JsonObject poll = block.getAsJsonObject();
                if ("poll".equals(poll.get("type").getAsString()) && poll.has("id") && id.equals(poll.get("id").getAsString())) {
                    for (JsonElement answer : poll.getAsJsonArray("answers")) {
                        JsonObject a = answer.getAsJsonObject();
                        counts.put(a.get("id").getAsString(), a.has("votes") ? a.get("votes").getAsInt() : 0);
                    }
                }
            }
        }
        return counts;
    }

    /** How many votes were sent for the poll, counted or not. */
    public static int posts(String issuer, String id) {
        synchronized (VOTES) {
            return POSTS.getOrDefault(issuer + "/" + id, 0);
        }
    }

    /** Answer id -> votes counted for the poll. */
    public static Map<String, Integer> votes(String issuer, String id) {
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (VOTES) {
            for (String answer : VOTES.getOrDefault(issuer + "/" + id, new HashMap<>()).values()) {
                counts.merge(answer, 1, Integer::sum);
            }
        }
        return counts;
    }
}
