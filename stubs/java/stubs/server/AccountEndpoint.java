package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the account API (source 340), as ru.belrolia.reader5.settings.data.model.api.
 * ApiUserDataSource calls it under /account/:
 * <pre>
 *   POST   auth                        form issuer, email, password     -> {token} | 401
 *   POST   auth/PROVIDER               form issuer, accessToken         -> {token} (sign-in stand-in)
 *   POST   register                    form issuer, email, password     -> {token} | 409 | 422
 *   POST   recover, confirm            form issuer, email               -> 204 | 404
 *   GET    profile                     ?issuer&token                    -> {user} | 401
 *   DELETE profile                     ?issuer&token                    -> 204 | 401
 *   POST   profile                     ?issuer&token form email, firstName, lastName -> {user}
 *   POST   profile/password            ?issuer&token form oldPassword, newPassword   -> {user} | 422
 *   POST   profile/avatar              ?issuer&token multipart "avatar" -> {user}
 *   POST   profile/providers/PROVIDER  ?issuer&token form accessToken   -> {user}
 *   DELETE profile/providers/PROVIDER  ?issuer&token                    -> {user}
 *   GET    avatars/ID                                                   -> the uploaded image
 * </pre>
 * Errors are {errors: [{status, code, title, detail}]}; another issuer gives 404.
 */
public final class AccountEndpoint implements Endpoint {

    static final int MIN_PASSWORD = 7;

    @Override
    public String path() {
        return "/account/";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        AccountStore store = AccountStore.of(data);
        String route = request.path.substring(path().length());
        String method = request.method;

        if (route.startsWith("avatars/") && "GET".equals(method)) {
            byte[] image;
            synchronized (store) {
                image = store.avatars.get(route.substring("avatars/".length()));
            }
            if (image == null) {
                error(exchange, 404, "not_found", "No avatar");
            } else {
                StubServer.send(exchange, 200, "image/jpeg", image);
            }
            return;
        }

        boolean multipart = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
        byte[] rawBody;
        try (InputStream in = exchange.getRequestBody()) {
            rawBody = in.readAllBytes();
        }
        Map<String, String> form = multipart ? Map.of() : Request.parseQuery(new String(rawBody, StandardCharsets.UTF_8));
        String issuer = request.param("issuer") != null ? request.param("issuer") : form.get("issuer");
        if (issuer == null || issuer.isEmpty()) {
            error(exchange, 400, "missing_issuer", "Missing issuer");
            return;
        }
        if (!store.issuer.equals(issuer)) {
            error(exchange, 404, "unknown_issuer", "Unknown issuer " + issuer);
            return;
        }

        if ("POST".equals(method) && route.equals("auth")) {
            JsonObject user = store.findByEmail(value(form, "email"));
            if (user == null || !user.get("password").getAsString().equals(value(form, "password"))) {
                error(exchange, 401, "wrong_credentials", "Wrong e-mail or password");
                return;
            }
            token(exchange, store.signIn(user));
        } else if ("POST".equals(method) && route.startsWith("auth/")) {
            String accessToken = value(form, "accessToken");
            if (accessToken.isEmpty()) {
                error(exchange, 401, "wrong_access_token", "No access token");
                return;
            }
            token(exchange, store.signIn(store.findOrAddByProvider(route.substring("auth/".length()), accessToken)));
        } else if ("POST".equals(method) && route.equals("register")) {
            String email = value(form, "email");
            String password = value(form, "password");
            if (!email.contains("@") || password.length() < MIN_PASSWORD) {
                error(exchange, 422, "invalid_data", "Invalid e-mail or password");
            } else if (store.findByEmail(email) != null) {
                error(exchange, 409, "email_taken", "The e-mail is already registered");
            } else {
                token(exchange, store.signIn(store.add(email, password)));
            }
        } else if ("POST".equals(method) && (route.equals("recover") || route.equals("confirm"))) {
            if (store.findByEmail(value(form, "email")) == null) {
                error(exchange, 404, "not_found", "Unknown e-mail");
            } else {
                StubServer.send(exchange, 204, "application/json", new byte[0]);
            }
        } else if (route.equals("profile") || route.startsWith("profile/")) {
            JsonObject user = store.byToken(request.param("token"));
            if (user == null) {
                error(exchange, 401, "unauthorized", "Not signed in");
                return;
            }
            profile(exchange, request, store, user, route, form, rawBody);
        } else {
            error(exchange, 404, "not_found", "No route " + method + " " + route);
        }
    }

    private static void profile(HttpExchange exchange, Request request, AccountStore store, JsonObject user,
                                String route, Map<String, String> form, byte[] rawBody) throws IOException {
        String method = request.method;
        synchronized (store) {
            if (route.equals("profile") && "GET".equals(method)) {
                // as read
            } else if (route.equals("profile") && "DELETE".equals(method)) {
                store.remove(user);
                StubServer.send(exchange, 204, "application/json", new byte[0]);
                return;
            } else if (route.equals("profile") && "POST".equals(method)) {
                String email = form.get("email");
                if (email != null && !email.isEmpty()) {
                    JsonObject other = store.findByEmail(email);
                    if (other != null && other != user) {
                        error(exchange, 409, "email_taken", "The e-mail is already registered");
                        return;
                    }
                    user.addProperty("email", email);
                }
                if (form.get("firstName") != null) {
                    user.addProperty("firstName", form.get("firstName"));
                }
                if (form.get("lastName") != null) {
                    user.addProperty("lastName", form.get("lastName"));
                }
            } else if (route.equals("profile/password") && "POST".equals(method)) {
                String newPassword = value(form, "newPassword");
                if (!user.get("password").getAsString().equals(value(form, "oldPassword"))
                        || newPassword.length() < MIN_PASSWORD) {
                    error(exchange, 422, "invalid_password", "Wrong or too short password");
                    return;
                }
                user.addProperty("password", newPassword);
            } else if (route.equals("profile/avatar") && "POST".equals(method)) {
                byte[] image = multipartPart(exchange.getRequestHeaders().getFirst("Content-Type"), rawBody, "avatar");
                if (image == null || image.length == 0) {
                    error(exchange, 422, "invalid_avatar", "No avatar part");
                    return;
                }
                store.avatars.put(user.get("id").getAsString(), image);
            } else if (route.startsWith("profile/providers/") && "POST".equals(method)) {
                String accessToken = value(form, "accessToken");
                if (accessToken.isEmpty()) {
                    error(exchange, 422, "wrong_access_token", "No access token");
                    return;
                }
                store.addProvider(user, route.substring("profile/providers/".length()), accessToken);
            } else if (route.startsWith("profile/providers/") && "DELETE".equals(method)) {
                store.removeProvider(user, route.substring("profile/providers/".length()));
            } else {
                error(exchange, 404, "not_found", "No route " + method + " " + route);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("user", store.view(user, request.baseUrl));
            StubServer.sendJson(exchange, 200, answer);
        }
    }

    private static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private static void token(HttpExchange exchange, String token) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        StubServer.sendJson(exchange, 200, answer);
    }

    static void error(HttpExchange exchange, int status, String code, String title) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("code", code);
        error.addProperty("title", title);
        error.addProperty("detail", title);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        StubServer.sendJson(exchange, status, body);
    }

    /** The content of the multipart/form-data part named name, or null. */
    static byte[] multipartPart(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int next = text.indexOf(delimiter, at + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(at + delimiter.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                int start = at + delimiter.length() + headersEnd + 4;
                int end = next - 2; // the CRLF before the delimiter
                return Arrays.copyOfRange(body, start, Math.max(start, end));
            }
            at = next;
        }
        return null;
    }
}
