package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the text pages the handshake names: about (source 70), terms (80), privacy (90),
 * cookie, the GDPR privacy and cookie policies (380, 390) and the feedback privacy policy (400).
 * GET /pages/NAME answers an HTML page made from pages.json's title and paragraphs; an unknown
 * page gives 404.
 */
public final class PagesEndpoint implements Endpoint {

    @Override
    public String path() {
        return "/pages/";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        String name = request.path.substring(path().length());
        JsonObject pages = data.get("pages");
        if (!pages.has(name)) {
            StubServer.sendError(exchange, 404, "no page " + name);
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        String title = escape(page.get("title").getAsString());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
        }
        html.append("</body></html>");
        StubServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
