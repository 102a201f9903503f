package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the handshake endpoint (com.AppConfig's default https://api.news.example/handshake):
 * GET /handshake?family=&platform=&version=&edition=. Answers the issuer, the sections of the
 * asked edition (an unknown edition gets the default one) with their feeds and blocks, the
 * sources, and extra; every "{base}" / "{host}" in them becomes this server's address as the
 * client used it, "{chatSocket}" the chat socket's (ChatSocket, on a port of its own).
 * extra.appLifeCycle.isDeprecatedApp is true for a version below the data set's
 * minVersion, and an edition's own appLifeCycle values (es-es: outdated and discontinued) replace
 * the computed ones; extra.gdpr is the asked edition's own, for an edition that has one. A missing
 * argument gives 400, another family 404.
 */
public final class HandshakeEndpoint implements Endpoint {

    static final String[] REQUIRED = {"family", "platform", "version", "edition"};

    @Override
    public String path() {
        return "/handshake";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        for (String name : REQUIRED) {
            String value = request.param(name);
            if (value == null || value.isEmpty()) {
                StubServer.sendError(exchange, 400, "missing " + name);
                return;
            }
        }
        JsonObject source = data.get("handshake");
        if (!source.get("family").getAsString().equals(request.param("family"))) {
            StubServer.sendError(exchange, 404, "no family " + request.param("family"));
            return;
        }
        StubServer.sendJson(exchange, 200, build(source, request));
    }

    static JsonObject build(JsonObject source, Request request) {
        JsonObject edition = findEdition(source, request.param("edition"));
        Set<String> sectionIds = new HashSet<>();
        for (JsonElement id : edition.getAsJsonArray("sections")) {
            sectionIds.add(id.getAsString());
        }

        JsonObject handshake = new JsonObject();
        handshake.addProperty("issuer", source.get("issuer").getAsString());
        JsonArray sections = new JsonArray();
        for (JsonElement section : source.getAsJsonArray("sections")) {
            if (sectionIds.contains(section.getAsJsonObject().get("id").getAsString())) {
                sections.add(section);
            }
        }
        handshake.add("sections", sections);
        handshake.add("sources", source.get("sources"));

        JsonObject extra = source.getAsJsonObject("extra").deepCopy();
        // An edition whose terms ask for consent carries its GDPR version.
        if (edition.has("gdpr")) {
            extra.add("gdpr", edition.get("gdpr"));
        }
        JsonObject appLifeCycle = new JsonObject();
        appLifeCycle.addProperty("announcement", source.get("announcement").getAsString());
        appLifeCycle.addProperty("isDeprecatedApp",
                compareVersions(request.param("version"), source.get("minVersion").getAsString()) < 0);
        appLifeCycle.addProperty("isDiscontinuedApp", false);
        if (edition.has("appLifeCycle")) {
            for (Map.Entry<String, JsonElement> entry : edition.getAsJsonObject("appLifeCycle").entrySet()) {
                appLifeCycle.add(entry.getKey(), entry.getValue());
            }
        }
        extra.add("appLifeCycle", appLifeCycle);
        handshake.add("extra", extra);

        return (JsonObject) fillAddress(handshake, request);
    }

    private static JsonObject findEdition(JsonObject source, String editionId) {
        JsonObject fallback = null;
        String defaultId = source.get("defaultEdition").getAsString();
        for (JsonElement element : source.getAsJsonArray("editions")) {
            JsonObject edition = element.getAsJsonObject();
            String id = edition.get("id").getAsString();
            if (id.equalsIgnoreCase(editionId)) {
                return edition;
            }
            if (id.equals(defaultId)) {
                fallback = edition;
            }
        }
        return fallback;
    }

    /** Dotted numeric versions: "1.2" < "1.10"; a non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("[.\\-]");
        String[] pb = b.split("[.\\-]");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? number(pa[i]) : 0;
            int nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                return Integer.compare(na, nb);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Replaces {base} and {host} in every string of the tree. */
    static JsonElement fillAddress(JsonElement element, Request request) {
        if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                result.add(entry.getKey(), fillAddress(entry.getValue(), request));
            }
            return result;
        }
        if (element.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(fillAddress(item, request));
            }
            return result;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(element.getAsString()
                    .replace("{base}", request.baseUrl)
                    .replace("{host}", request.host)
                    .replace("{chatSocket}", request.host.replaceAll(":\\d+$", "") + ":" + ChatSocket.port()));
        }
        return element;
    }
}
