package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback form (source 110): POST /feedback with a form-encoded body (app,
 * aversion, bversion, osname, osversion, email, brand, model, body, installation_id). A message
 * with an app and a non-empty body is kept and answered 201 Created with its number; a missing
 * field gives 422, another method 405. received() lists the kept messages, oldest first.
 */
public final class FeedbackEndpoint implements Endpoint {

    private static final List<Map<String, String>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    @Override
    public String path() {
        return "/feedback";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"POST".equals(request.method)) {
            StubServer.sendError(exchange, 405, "POST only");
            return;
        }
        Map<String, String> form = Request.parseQuery(Request.body(exchange));
        for (String name : new String[]{"app", "body"}) {
            String value = form.get(name);
            if (value == null || value.trim().isEmpty()) {
                StubServer.sendError(exchange, 422, "missing " + name);
                return;
            }
        }
        int number;
        synchronized (RECEIVED) {
            RECEIVED.add(form);
            number = RECEIVED.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", number);
        StubServer.sendJson(exchange, 201, answer);
    }

    /** The messages received so far, each as its decoded form fields. */
    public static List<Map<String, String>> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
