package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the read counter that the app reports article views to (MobileHitManager; its
 * fixed host is replaced by the setting "reader.counter.url" = StubServer.counterUrl()):
 * GET or POST /counter?...&url=... counts one hit for the page given by "url" (or "ref"), and
 * answers {"hits": n} for it. A request without arguments gives 400.
 */
public final class CounterEndpoint implements Endpoint {

    private final ConcurrentHashMap<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    @Override
    public String path() {
        return "/counter";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method) && !"POST".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET or POST only");
            return;
        }
        if (request.query.isEmpty()) {
            StubServer.sendError(exchange, 400, "no hit arguments");
            return;
        }
        String page = request.param("url");
        if (page == null) {
            page = request.param("ref");
        }
        if (page == null) {
            page = "";
        }
        int count = hits.computeIfAbsent(page, p -> new AtomicInteger()).incrementAndGet();
        JsonObject answer = new JsonObject();
        answer.addProperty("hits", count);
        StubServer.sendJson(exchange, 200, answer);
    }

    /** Hits counted so far for all pages. */
    public int totalHits() {
        int total = 0;
        for (AtomicInteger count : hits.values()) {
            total += count.get();
        }
        return total;
    }
}
