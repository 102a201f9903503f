package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the two recommendation services. GET /recs/relap/recommendations?url=&limit=
 * answers {"recs":[{type,title,description,thumbUrl,url,meta:{entity_id,rid}}],"meta":{rgid,rid,count}} and
 * GET /recs/engageya?url= answers {"viewPxl","recs":[{title,displayName,thumbnailPath,clickUrl,
 * impressionUrls}]}, both from the data set's other articles (the one under "url" left out).
 * POST /recs/relap/events (hit, view, ...) is taken with 200. Other paths give 404.
 */
public final class RecommendationsEndpoint implements Endpoint {

    static final int DEFAULT_LIMIT = 4;

    @Override
    public String path() {
        return "/recs";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/recs/relap/events")) {
            StubServer.sendJson(exchange, 200, new JsonObject());
            return;
        }
        boolean relap = path.startsWith("/recs/relap/recommendations");
        if (!relap && !path.startsWith("/recs/engageya")) {
            StubServer.sendError(exchange, 404, "no such recommendation path");
            return;
        }
        String url = request.param("url");
        int limit = FeedBlockEndpoint.intParam(request, "limit", DEFAULT_LIMIT);
        if (limit < 1) {
            limit = DEFAULT_LIMIT;
        }
        JsonArray recs = new JsonArray();
        for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
            if (recs.size() >= limit) {
                break;
            }
            JsonObject article = element.getAsJsonObject();
            String articleUrl = request.baseUrl + "/articles/" + article.get("id").getAsString();
            if (articleUrl.equals(url)) {
                continue;
            }
            String thumb = article.has("image") && article.get("image").isJsonObject()
                    ? request.baseUrl + "/images/" + article.get("issuer").getAsString() + "/"
                    + article.getAsJsonObject("image").get("id").getAsString() : null;
            JsonObject rec = new JsonObject();
            rec.addProperty("title", article.get("title").getAsString());
            if (relap) {
                rec.addProperty("type", "recommendation");
                rec.addProperty("description", article.has("lead") ? article.get("lead").getAsString() : "");
                rec.addProperty("thumbUrl", thumb);
                rec.addProperty("url", articleUrl);
                JsonObject meta = new JsonObject();
                meta.addProperty("entity_id", article.get("id").getAsString());
                meta.addProperty("rid", Integer.toHexString(articleUrl.hashCode()));
                rec.add("meta", meta);
            } else {
                rec.addProperty("displayName", article.get("issuer").getAsString());
                rec.addProperty("thumbnailPath", thumb);
                rec.addProperty("clickUrl", articleUrl);
                rec.add("impressionUrls", new JsonArray());
            }
            recs.add(rec);
        }
        JsonObject answer = new JsonObject();
        answer.add("recs", recs);
        if (relap) {
            JsonObject meta = new JsonObject();
            meta.addProperty("rgid", Integer.toHexString(String.valueOf(url).hashCode()));
            meta.addProperty("rid", Integer.toHexString(recs.hashCode()));
            meta.addProperty("count", recs.size());
            answer.add("meta", meta);
        } else {
            answer.addProperty("viewPxl", request.baseUrl + "/recs/relap/events?type=view");
        }
        StubServer.sendJson(exchange, 200, answer);
    }
}
