package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the older profile source (180): GET /profile?issuer=&token= answers
 * {profile: {id, email, firstName, lastName, displayName, avatarUrl}} for a token that the account
 * API (AccountEndpoint) handed out, else 401 with {errors: [{status, code, title, detail}]}.
 */
public final class ProfileEndpoint implements Endpoint {

    @Override
    public String path() {
        return "/profile";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        AccountStore store = AccountStore.of(data);
        JsonObject user = store.byToken(request.param("token"));
        if (user == null) {
            AccountEndpoint.error(exchange, 401, "unauthorized", "Not signed in");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", store.view(user, request.baseUrl));
        StubServer.sendJson(exchange, 200, answer);
    }
}
