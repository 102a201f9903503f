package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the chat service (source 350, "{base}/chat" in the handshake): the comments of an
 * article, from comments.json and the ones posted since.
 * <ul>
 *   <li>GET /chat/messages?issuer=&amp;room_id=[&amp;sort=popular][&amp;limit=N]: the room's comments,
 *   oldest first (popular: the most answered first, then the newest);</li>
 *   <li>GET /chat/message?issuer=&amp;room_id=&amp;message_id=: that comment (404 if none);</li>
 *   <li>POST /chat/messages, form issuer, token, room_id, body[, in_reply_to_message_id]: keeps the
 *   comment and answers 201 with it (422 without room_id, body or token); the chat socket
 *   (ChatSocket) pushes it to the room's open sockets;</li>
 *   <li>POST /chat/message/report, form issuer, room_id, message_id and token or installation_id:
 *   keeps the report and answers 204 (404 for an unknown comment, 422 without an argument);</li>
 *   <li>GET /chat/blacklist?issuer=&amp;token=: {"users": [user, ...]}, the users that token
 *   blocked; POST /chat/blacklist, form issuer, token, user_id[, blocked=false]: blocks (or
 *   unblocks) the user, answers 204 (422 without token or user_id).</li>
 * </ul>
 * Answers are one object wrapped in an array, as the app reads them: [{"room_id", "isCommentingOpen",
 * "comments": [...]}] and, for a post, [{"comment": {...}}]. A comment is {"id", "isActive", "user":
 * {"id", "nickname", "avatar"}, "body", "publishedAt" (ISO-8601 UTC), "publishedAtMicroTime",
 * "inReplayToMessage"}.
 */
public final class ChatEndpoint implements Endpoint {

    /** Comments posted while the server runs, in the data set's own form. */
    private static final List<JsonObject> POSTED = new ArrayList<>();
    /** Reports: "room/message" -> who reported it (token or installation id). */
    static final Map<String, List<String>> REPORTS = new HashMap<>();
    /** Blacklists: token -> the users it blocked, in the order blocked. */
    private static final Map<String, List<JsonObject>> BLACKLISTS = new HashMap<>();

    @Override
    public String path() {
        return "/chat";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (request.path.equals("/chat/message/report") && "POST".equals(request.method)) {
            report(exchange, Request.parseQuery(Request.body(exchange)), data);
            return;
        }
        if (request.path.equals("/chat/blacklist")) {
            blacklist(exchange, request, data);
            return;
        }
        if (request.path.equals("/chat/messages") && "POST".equals(request.method)) {
            post(exchange, Request.parseQuery(Request.body(exchange)), data);
            return;
        }
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET or POST only");
            return;
        }
        String issuer = request.param("issuer");
        String roomId = request.param("room_id");
        if (roomId == null || roomId.isEmpty()) {
            StubServer.sendError(exchange, 422, "missing room_id");
            return;
        }
        List<JsonObject> room = room(data, issuer, roomId);
        if (request.path.equals("/chat/messages")) {
            if ("popular".equals(request.param("sort"))) {
                Map<String, Integer> answers = new HashMap<>();
                for (JsonObject c : room) {
                    String replyTo = string(c, "replyTo");
                    if (replyTo != null) {
                        answers.merge(replyTo, 1, Integer::sum);
                    }
                }
                room.sort(Comparator.<JsonObject>comparingInt(c -> answers.getOrDefault(string(c, "id"), 0))
                        .thenComparingLong(c -> c.get("time").getAsLong()).reversed());
            }
            int limit = parseInt(request.param("limit"));
            List<JsonObject> chosen = limit > 0 && limit < room.size() ? room.subList(0, limit) : room;
            StubServer.sendJson(exchange, 200, wrap(roomAnswer(roomId, chosen, room)));
        } else if (request.path.equals("/chat/message")) {
            String messageId = request.param("message_id");
            JsonObject c = find(room, messageId);
            if (c == null) {
                StubServer.sendError(exchange, 404, "no message " + messageId);
                return;
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(c);
            StubServer.sendJson(exchange, 200, wrap(roomAnswer(roomId, one, room)));
        } else {
            StubServer.sendError(exchange, 404, "no " + request.path);
        }
    }

    private static void post(HttpExchange exchange, Map<String, String> form, DataSet data) throws IOException {
        for (String name : new String[]{"room_id", "body", "token"}) {
            String value = form.get(name);
            if (value == null || value.trim().isEmpty()) {
                StubServer.sendError(exchange, 422, "missing " + name);
                return;
            }
        }
        String issuer = form.get("issuer") != null ? form.get("issuer") : "rian";
        String roomId = form.get("room_id");
        JsonObject comment = new JsonObject();
        JsonObject user = new JsonObject();
        // The author is the account that the token signed in (its display name), else the token.
        AccountStore accounts = AccountStore.of(data);
        JsonObject account = accounts.byToken(form.get("token"));
        user.addProperty("id", "t" + Integer.toHexString(form.get("token").hashCode()));
        user.addProperty("name", account == null ? form.get("token") : accounts.view(account, "").get("displayName").getAsString());
        comment.addProperty("articleId", roomId);
        comment.addProperty("issuer", issuer);
        comment.add("user", user);
        comment.addProperty("text", form.get("body"));
        comment.addProperty("time", System.currentTimeMillis() / 1000L);
        String replyTo = form.get("in_reply_to_message_id");
        if (replyTo != null && !replyTo.isEmpty()) {
            comment.addProperty("replyTo", replyTo);
        }
        List<JsonObject> room;
        synchronized (POSTED) {
            comment.addProperty("id", "p" + (POSTED.size() + 1));
            POSTED.add(comment);
        }
        room = room(data, issuer, roomId);
        JsonObject answer = new JsonObject();
        answer.add("comment", toAppComment(comment, room));
        StubServer.sendJson(exchange, 201, wrap(answer));
        ChatSocket.push(roomId, comment, replyTo == null ? null : find(room, replyTo));
    }

    private static void report(HttpExchange exchange, Map<String, String> form, DataSet data) throws IOException {
        String reporter = form.get("token") != null && !form.get("token").isEmpty() ? form.get("token") : form.get("installation_id");
        for (String value : new String[]{form.get("room_id"), form.get("message_id"), reporter}) {
            if (value == null || value.isEmpty()) {
                StubServer.sendError(exchange, 422, "missing room_id, message_id, token or installation_id");
                return;
            }
        }
        String issuer = form.get("issuer") != null ? form.get("issuer") : "rian";
        if (find(room(data, issuer, form.get("room_id")), form.get("message_id")) == null) {
            StubServer.sendError(exchange, 404, "no message " + form.get("message_id"));
            return;
        }
        synchronized (REPORTS) {
            REPORTS.computeIfAbsent(form.get("room_id") + "/" + form.get("message_id"), k -> new ArrayList<>()).add(reporter);
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static void blacklist(HttpExchange exchange, Request request, DataSet data) throws IOException {
        boolean post = "POST".equals(request.method);
        Map<String, String> args = post ? Request.parseQuery(Request.body(exchange)) : new HashMap<>();
        String token = post ? args.get("token") : request.param("token");
        if (token == null || token.isEmpty() || post && (args.get("user_id") == null || args.get("user_id").isEmpty())) {
            StubServer.sendError(exchange, 422, "missing token or user_id");
            return;
        }
        synchronized (BLACKLISTS) {
            List<JsonObject> users = BLACKLISTS.computeIfAbsent(token, k -> new ArrayList<>());
            if (!post) {
                JsonArray array = new JsonArray();
                users.forEach(array::add);
                JsonObject answer = new JsonObject();
                answer.add("users", array);
                StubServer.sendJson(exchange, 200, answer);
                return;
            }
            String userId = args.get("user_id");
            users.removeIf(u -> userId.equals(string(u, "id")));
            if (!"false".equals(args.get("blocked"))) {
                JsonObject user = new JsonObject();
                user.addProperty("id", userId);
                for (JsonElement e : data.get("comments").getAsJsonArray("comments")) {
                    JsonObject author = e.getAsJsonObject().getAsJsonObject("user");
                    if (userId.equals(string(author, "id"))) {
                        user.addProperty("nickname", string(author, "name"));
                        break;
                    }
                }
                users.add(user);
            }
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    /** The room's comments from the data set and the posted ones, oldest first. */
    private static List<JsonObject> room(DataSet data, String issuer, String roomId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.get("comments").getAsJsonArray("comments")) {
            all.add(e.getAsJsonObject());
        }
        synchronized (POSTED) {
            for (JsonObject c : POSTED) {
                all.add(c.deepCopy());
            }
        }
        List<JsonObject> room = new ArrayList<>();
        for (JsonObject c : all) {
            if (roomId.equals(string(c, "articleId")) && (issuer == null || issuer.equals(string(c, "issuer")))) {
                room.add(c);
            }
        }
        room.sort(Comparator.comparingLong(c -> c.get("time").getAsLong()));
        return room;
    }

    private static JsonObject roomAnswer(String roomId, List<JsonObject> chosen, List<JsonObject> room) {
        JsonArray comments = new JsonArray();
        for (JsonObject c : chosen) {
            comments.add(toAppComment(c, room));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("room_id", roomId);
        answer.addProperty("isCommentingOpen", true);
        answer.add("comments", comments);
        return answer;
    }

    /** A data set comment in the app's form; the one it answers (from room) as inReplayToMessage. */
    private static JsonObject toAppComment(JsonObject c, List<JsonObject> room) {
        JsonObject out = new JsonObject();
        out.addProperty("id", string(c, "id"));
        out.addProperty("isActive", true);
        JsonObject source = c.getAsJsonObject("user");
        JsonObject user = new JsonObject();
        user.addProperty("id", string(source, "id"));
        user.addProperty("nickname", string(source, "name"));
        user.add("avatar", com.google.gson.JsonNull.INSTANCE);
        out.add("user", user);
        out.addProperty("body", string(c, "text"));
        long time = c.get("time").getAsLong();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.addProperty("publishedAt", format.format(new Date(time * 1000L)));
        out.addProperty("publishedAtMicroTime", String.valueOf(time * 1000000L));
        String replyTo = string(c, "replyTo");
        JsonObject parent = replyTo == null ? null : find(room, replyTo);
        if (parent != null && parent != c) {
            out.add("inReplayToMessage", toAppComment(parent, new ArrayList<>()));
        }
        return out;
    }

    /** The room's comment of that id, or null. */
    private static JsonObject find(List<JsonObject> room, String id) {
        for (JsonObject c : room) {
            if (id != null && id.equals(string(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonArray wrap(JsonObject answer) {
        JsonArray array = new JsonArray();
        array.add(answer);
        return array;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
