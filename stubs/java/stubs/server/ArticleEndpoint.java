package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for one article of the articles source (handshake "sources.articles", src 40):
 * GET {articles}/{id}?issuer=. Answers the data set's article of that issuer and id, with its
 * page url ({base}/pages/articles/{id}) added; an unknown id or issuer gives 404, a missing
 * issuer 400. A recommended article is opened under the recommendations holder's own issuer
 * (RECOMMENDED_ISSUER): the data set's articles answer for it too.
 */
public final class ArticleEndpoint implements Endpoint {

    static final String RECOMMENDED_ISSUER = "inosmi";

    @Override
    public String path() {
        return "/articles/";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        String issuer = request.param("issuer");
        if (issuer == null || issuer.isEmpty()) {
            StubServer.sendError(exchange, 400, "missing issuer");
            return;
        }
        String id = request.path.substring(path().length());
        JsonObject article = find(data, issuer, id);
        if (article == null) {
            StubServer.sendError(exchange, 404, "no article " + issuer + "/" + id);
            return;
        }
        JsonObject answer = article.deepCopy();
        if (answer.has("body")) {
            withBaseUrl(answer.get("body"), request.baseUrl);
        }
        if (!answer.has("url")) {
            answer.addProperty("url", request.baseUrl + "/pages/articles/" + id);
        }
        PodcastsEndpoint.addEpisodeBlocks(answer, data, request.baseUrl);
        StubServer.sendJson(exchange, 200, answer);
    }

    /** The data set writes the server's own links as paths ("/images/..."): each such "url" gets the base url (in place). */
    static JsonElement withBaseUrl(JsonElement element, String baseUrl) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                withBaseUrl(item, baseUrl);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if ("url".equals(entry.getKey()) && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(baseUrl + value.getAsString()));
                } else {
                    withBaseUrl(value, baseUrl);
                }
            }
        }
        return element;
    }

    static JsonObject find(DataSet data, String issuer, String id) {
        for (JsonElement element : data.get("articles").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (id.equals(article.get("id").getAsString())
                    && (issuer.equals(article.get("issuer").getAsString()) || RECOMMENDED_ISSUER.equals(issuer))) {
                return article;
            }
        }
        return null;
    }
}
