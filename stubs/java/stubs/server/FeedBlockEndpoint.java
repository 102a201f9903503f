package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the articles source (handshake source "articles", src 40) as feed blocks ask it:
 * GET /articles?issuer=&lists=&limit=&page=. Answers one page of the data set's articles of that
 * issuer that are in any of the lists named (comma-separated; none named = all; an article's tags
 * count as its lists), newest first, or the one article asked by id= (the search "/id" query):
 * {"articles": [...], "page": n, "limit": n, "total": n, "next": URL of the next page or null}.
 * Each article is given in the app's list form (id, issuer, type, title, announce, url,
 * publishedAt, cover, lists, views, comments). limit defaults to 20 (at most 100), page to 1.
 */
public final class FeedBlockEndpoint implements Endpoint {

    static final int DEFAULT_LIMIT = 20;
    static final int MAX_LIMIT = 100;

    @Override
    public String path() {
        return "/articles";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        int limit = intParam(request, "limit", DEFAULT_LIMIT);
        int page = intParam(request, "page", 1);
        if (limit < 1 || page < 1) {
            StubServer.sendError(exchange, 400, "limit and page must be positive");
            return;
        }
        limit = Math.min(limit, MAX_LIMIT);
        String issuer = request.param("issuer");
        String lists = request.param("lists");
        String id = request.param("id");

        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (issuer != null && !issuer.isEmpty() && !issuer.equals(article.get("issuer").getAsString())) {
                continue;
            }
            if (id != null && !id.isEmpty() && !id.equals(article.get("id").getAsString())) {
                continue;
            }
            if (lists != null && !lists.isEmpty() && !inLists(article, lists.split(","))) {
                continue;
            }
            matching.add(article);
        }
        matching.sort((a, b) -> Long.compare(b.get("publishedAt").getAsLong(), a.get("publishedAt").getAsLong()));

        int from = (page - 1) * limit;
        int to = Math.min(from + limit, matching.size());
        JsonArray articles = new JsonArray();
        for (int i = from; i < to; i++) {
            articles.add(listForm(matching.get(i), request));
        }
        JsonObject answer = new JsonObject();
        answer.add("articles", articles);
        answer.addProperty("page", page);
        answer.addProperty("limit", limit);
        answer.addProperty("total", matching.size());
        if (to < matching.size()) {
            answer.addProperty("next", nextPageUrl(request, limit, page + 1));
        } else {
            answer.add("next", null);
        }
        StubServer.sendJson(exchange, 200, answer);
    }

    /** The article as the lists give it, in the app's names, with its lead and body (the engine keeps full articles). */
    static JsonObject listForm(JsonObject article, Request request) {
        String id = article.get("id").getAsString();
        String issuer = article.get("issuer").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("issuer", issuer);
        // the data set's "article" is the app's plain text article
        String type = article.get("type").getAsString();
        item.addProperty("type", "article".equals(type) ? "text" : type);
        item.addProperty("title", article.get("title").getAsString());
        if (article.has("lead")) {
            item.addProperty("announce", article.get("lead").getAsString());
            item.add("lead", article.get("lead"));
        }
        if (article.has("body")) {
            item.add("body", ArticleEndpoint.withBaseUrl(article.get("body").deepCopy(), request.baseUrl));
        }
        item.addProperty("url", request.baseUrl + "/articles/" + id);
        item.addProperty("publishedAt", article.get("publishedAt").getAsLong());
        item.addProperty("modifiedAt", article.get("publishedAt").getAsLong());
        if (article.has("image") && article.get("image").isJsonObject()) {
            JsonObject image = article.getAsJsonObject("image");
            JsonObject cover = new JsonObject();
            cover.addProperty("id", image.get("id").getAsString());
            cover.addProperty("issuer", issuer);
            cover.addProperty("type", 1);
            cover.addProperty("sourceUrl", request.baseUrl + "/images/" + issuer + "/" + image.get("id").getAsString());
            cover.addProperty("posterWidth", image.get("width").getAsInt());
            cover.addProperty("posterHeight", image.get("height").getAsInt());
            item.add("cover", cover);
        }
        JsonArray lists = new JsonArray();
        if (article.has("tags")) {
            for (JsonElement tag : article.getAsJsonArray("tags")) {
                JsonObject member = new JsonObject();
                member.addProperty("id", tag.getAsString());
                member.addProperty("type", "tag");
                member.addProperty("title", tag.getAsString());
                member.addProperty("url", request.baseUrl + "/lists/" + tag.getAsString());
                lists.add(member);
            }
        }
        item.add("lists", lists);
        int views = 0;
        if (article.has("reactions") && article.get("reactions").isJsonObject()) {
            for (Map.Entry<String, JsonElement> reaction : article.getAsJsonObject("reactions").entrySet()) {
                views += reaction.getValue().getAsInt();
            }
        }
        item.addProperty("views", views);
        item.addProperty("comments", 0);
        return item;
    }

    private static boolean inLists(JsonObject article, String[] lists) {
        // the article's tags are lists too (its list members in listForm)
        JsonArray members = new JsonArray();
        if (article.has("lists")) {
            members.addAll(article.getAsJsonArray("lists"));
        }
        if (article.has("tags")) {
            members.addAll(article.getAsJsonArray("tags"));
        }
        for (JsonElement list : members) {
            for (String wanted : lists) {
                if (wanted.trim().equals(list.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    static String nextPageUrl(Request request, int limit, int page) {
        StringBuilder url = new StringBuilder(request.baseUrl).append(request.path).append('?');
        for (Map.Entry<String, String> e : request.query.entrySet()) {
            if ("limit".equals(e.getKey()) || "page".equals(e.getKey())) {
                continue;
            }
            url.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
        }
        return url.append("limit=").append(limit).append("&page=").append(page).toString();
    }

    static int intParam(Request request, String name, int defaultValue) {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
