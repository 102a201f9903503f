package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server's view of one request: method, path, decoded query arguments, and the base URL
 * the client used (from its Host header), so that URLs in answers point back at this server.
 */
public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** host:port as the client addressed the server. */
    public final String host;
    /** http://host:port */
    public final String baseUrl;

    Request(HttpExchange exchange) {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = parseQuery(exchange.getRequestURI().getRawQuery());
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader != null && !hostHeader.isEmpty() ? hostHeader
                : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        baseUrl = "http://" + host;
    }

    public String param(String name) {
        return query.get(name);
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.putIfAbsent(name, value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
