package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the chat's event socket (source 220, "chatEventBusViaWebSocket" in the handshake):
 * a WebSocket server on 127.0.0.1 at a port it picks (OkHttp's MockWebServer does the upgrade and
 * the framing), started and stopped with StubServer. A socket gets "o" when it opens; a
 * chat_user_join message puts it in the room of its obj_id, chat_user_left (or closing) takes it
 * out. A comment posted to a room (ChatEndpoint's POST /chat/messages) is pushed to every socket in
 * it as a frame a["..."] holding the comment as one JSON string: {"id", "type", "message_id",
 * "article_id", "escaped_text", "user_id", "avatar", "nickname", "date": {"sec", "usec"},
 * "parent_id", "parent_comment" ("" or {"user_id", "nickname", "avatar", "escaped_text"}),
 * "emotions"}.
 */
public final class ChatSocket {

    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"(\\w+)\"");
    private static final Pattern OBJ_ID = Pattern.compile("\"obj_id\"\\s*:\\s*\"?([^\",}\\s]+)");

    /** The socket of the server started last (StubServer starts one): ChatEndpoint pushes through it. */
    private static volatile ChatSocket running;

    private final MockWebServer server = new MockWebServer();
    /** obj_id (the article id) -> the sockets that joined it. */
    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();

    static ChatSocket start() throws IOException {
        ChatSocket socket = new ChatSocket();
        socket.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath() != null && request.getPath().startsWith("/chat/socket")) {
                    return new MockResponse().withWebSocketUpgrade(socket.new Member());
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        socket.server.start(InetAddress.getLoopbackAddress(), 0);
        running = socket;
        return socket;
    }

    void stop() {
        if (running == this) {
            running = null;
        }
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    /** The port the socket listens on (0 when no server runs). */
    static int port() {
        ChatSocket socket = running;
        return socket == null ? 0 : socket.server.getPort();
    }

    /** How many sockets are in the room of that obj_id now. */
    public static int membersOf(String roomId) {
        ChatSocket socket = running;
        Set<WebSocket> room = socket == null ? null : socket.rooms.get(roomId);
        return room == null ? 0 : room.size();
    }

    /** Pushes the comment (ChatEndpoint's stored form) to the sockets in its room; parent is the one it answers, or null. */
    static void push(String roomId, JsonObject comment, JsonObject parent) {
        ChatSocket socket = running;
        Set<WebSocket> room = socket == null ? null : socket.rooms.get(roomId);
        if (room == null || room.isEmpty()) {
            return;
        }
        JsonObject user = comment.getAsJsonObject("user");
        JsonObject message = new JsonObject();
        message.addProperty("id", comment.get("id").getAsString());
        message.addProperty("type", "chat_message");
        message.addProperty("message_id", comment.get("id").getAsString());
        message.addProperty("article_id", roomId);
        message.addProperty("escaped_text", comment.get("text").getAsString());
        message.addProperty("user_id", user.get("id").getAsString());
        message.add("avatar", com.google.gson.JsonNull.INSTANCE);
        message.addProperty("nickname", user.get("name").getAsString());
        JsonObject date = new JsonObject();
        date.addProperty("sec", comment.get("time").getAsLong());
        date.addProperty("usec", 0);
        message.add("date", date);
        if (parent == null) {
            message.addProperty("parent_id", "");
            message.addProperty("parent_comment", "");
        } else {
            JsonObject parentUser = parent.getAsJsonObject("user");
            JsonObject parentComment = new JsonObject();
            parentComment.addProperty("user_id", parentUser.get("id").getAsString());
            parentComment.addProperty("nickname", parentUser.get("name").getAsString());
            parentComment.add("avatar", com.google.gson.JsonNull.INSTANCE);
            parentComment.addProperty("escaped_text", parent.get("text").getAsString());
            message.addProperty("parent_id", parent.get("id").getAsString());
            message.add("parent_comment", parentComment);
        }
        JsonObject emotions = new JsonObject();
        for (int i = 1; i <= 6; i++) {
            emotions.addProperty("s" + i, 0);
        }
        message.add("emotions", emotions);
        JsonArray frame = new JsonArray();
        frame.add(message.toString());
        String text = "a" + new GsonBuilder().disableHtmlEscaping().create().toJson(frame);
        for (WebSocket member : room) {
            member.send(text);
        }
    }

    /** One client's socket: joins and leaves rooms as its messages say. */
    private final class Member extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            webSocket.send("o");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // The client's frames are JSON more or less escaped (and obj_id unquoted): read the two fields.
            String plain = text.replace("\\", "");
            Matcher type = TYPE.matcher(plain);
            Matcher objId = OBJ_ID.matcher(plain);
            if (!type.find() || !objId.find()) {
                return;
            }
            if ("chat_user_join".equals(type.group(1))) {
                rooms.computeIfAbsent(objId.group(1), k -> ConcurrentHashMap.newKeySet()).add(webSocket);
            } else if ("chat_user_left".equals(type.group(1)) && rooms.containsKey(objId.group(1))) {
                rooms.get(objId.group(1)).remove(webSocket);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            leave(webSocket);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(webSocket);
        }

        private void leave(WebSocket webSocket) {
            for (Set<WebSocket> room : rooms.values()) {
                room.remove(webSocket);
            }
        }
    }
}
