package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the search source (handshake source "search", src 120):
 * GET /search?issuer=&query=&limit=&page=. Finds the data set's articles of that issuer whose
 * title, lead or body text holds every word of the query (case ignored), newest first, and
 * answers one page of them in the articles source's form ({"articles", "page", "limit", "total",
 * "next"}). A missing or empty query gives 400.
 */
public final class SearchEndpoint implements Endpoint {

    @Override
    public String path() {
        return "/search";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        String query = request.param("query");
        if (query == null || query.trim().isEmpty()) {
            StubServer.sendError(exchange, 400, "no query");
            return;
        }
        int limit = FeedBlockEndpoint.intParam(request, "limit", FeedBlockEndpoint.DEFAULT_LIMIT);
        int page = FeedBlockEndpoint.intParam(request, "page", 1);
        if (limit < 1 || page < 1) {
            StubServer.sendError(exchange, 400, "limit and page must be positive");
            return;
        }
        limit = Math.min(limit, FeedBlockEndpoint.MAX_LIMIT);
        String issuer = request.param("issuer");
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");

        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (issuer != null && !issuer.isEmpty() && !issuer.equals(article.get("issuer").getAsString())) {
                continue;
            }
            String text = searchableText(article);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matching.add(article);
            }
        }
        matching.sort((a, b) -> Long.compare(b.get("publishedAt").getAsLong(), a.get("publishedAt").getAsLong()));

        int from = (page - 1) * limit;
        int to = Math.min(from + limit, matching.size());
        JsonArray articles = new JsonArray();
        for (int i = from; i < to; i++) {
            articles.add(FeedBlockEndpoint.listForm(matching.get(i), request));
        }
        JsonObject answer = new JsonObject();
        answer.add("articles", articles);
        answer.addProperty("page", page);
        answer.addProperty("limit", limit);
        answer.addProperty("total", matching.size());
        if (to < matching.size()) {
            answer.addProperty("next", FeedBlockEndpoint.nextPageUrl(request, limit, page + 1));
        } else {
            answer.add("next", null);
        }
        StubServer.sendJson(exchange, 200, answer);
    }

    /** Title, lead and the texts of the body items, lower case, with HTML tags taken out. */
    static String searchableText(JsonObject article) {
        StringBuilder text = new StringBuilder(article.get("title").getAsString());
        if (article.has("lead")) {
            text.append(' ').append(article.get("lead").getAsString());
        }
        if (article.has("body") && article.get("body").isJsonArray()) {
            for (JsonElement item : article.getAsJsonArray("body")) {
                if (item.isJsonObject() && item.getAsJsonObject().has("text")
                        && item.getAsJsonObject().get("text").isJsonPrimitive()) {
                    text.append(' ').append(item.getAsJsonObject().get("text").getAsString());
                }
            }
        }
        return text.toString().replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }
}
