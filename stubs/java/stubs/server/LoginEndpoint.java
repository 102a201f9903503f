package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the older e-mail login source (230, loginViaEmail): POST /login with the form
 * issuer, email, password answers {token} for a user of the account store (accounts.json, the
 * same users and tokens as AccountEndpoint and ProfileEndpoint), else 401 with
 * {errors: [{status, code, title, detail}]}.
 */
public final class LoginEndpoint implements Endpoint {

    @Override
    public String path() {
        return "/login";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"POST".equals(request.method)) {
            StubServer.sendError(exchange, 405, "POST only");
            return;
        }
        Map<String, String> form;
        try (InputStream in = exchange.getRequestBody()) {
            form = Request.parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AccountStore store = AccountStore.of(data);
        String email = form.getOrDefault("email", "");
        JsonObject user = email.isEmpty() ? null : store.findByEmail(email);
        if (user == null || !user.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
            AccountEndpoint.error(exchange, 401, "wrong_credentials", "Wrong e-mail or password");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", store.signIn(user));
        StubServer.sendJson(exchange, 200, answer);
    }
}
