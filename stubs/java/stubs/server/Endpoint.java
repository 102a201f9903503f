package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for one endpoint of the app's servers, served by StubServer under its path. Each job
 * adds the endpoints it calls to StubServer.ENDPOINTS.
 */
public interface Endpoint {

    /** The path prefix it answers, e.g. "/handshake". */
    String path();

    void handle(HttpExchange exchange, Request request, DataSet data) throws IOException;
}
