package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the live radio stream (handshake source "radio", src 60): GET /radio/live answers
 * a minute-long WAV tone made when the server starts (a player plays it as long as a test needs).
 */
public final class RadioEndpoint implements Endpoint {

    private final byte[] live = Audio.tone(440, 60);

    @Override
    public String path() {
        return "/radio";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method) && !"HEAD".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        if (!request.path.equals("/radio/live")) {
            StubServer.sendError(exchange, 404, "no stream " + request.path);
            return;
        }
        StubServer.send(exchange, 200, Audio.CONTENT_TYPE, live);
    }
}
