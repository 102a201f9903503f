package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers (the handshake host and the sources its handshake names): a
 * small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) answering from the data set in
 * stubs/server/data. Runs and tests point the app at it with the system property
 * "reader.handshake.url" = handshakeUrl().
 *
 * <pre>
 *   java -cp target/classes:GSON_JAR:OKHTTP_OKIO_MOCKWEBSERVER_JUNIT_KOTLIN_JARS stubs.server.StubServer [port] [data dir]   (port 0 = a free one)
 *   StubServer server = StubServer.start(0); ... server.handshakeUrl() ... server.stop();
 * </pre>
 */
public final class StubServer {

    /** The system property read by com.AppConfig for the handshake URL. */
    public static final String HANDSHAKE_URL_PROPERTY = "reader.handshake.url";

    /** Every endpoint served; each job adds the ones it calls. */
    static final List<Endpoint> ENDPOINTS = Arrays.asList(
            new HandshakeEndpoint(),
            new FeedBlockEndpoint(),
            new ImageEndpoint(),
            new CounterEndpoint(),
            new RadioEndpoint(),
            new BroadcastingEndpoint(),
            new PodcastsEndpoint(),
            new ArticleEndpoint(),
            new PagesEndpoint(),
            new FeedbackEndpoint(),
            new AccountEndpoint(),
            new ProfileEndpoint(),
            new LoginEndpoint(),
            new SearchEndpoint(),
            new ListsEndpoint(),
            new ChatEndpoint(),
            new ReactionsEndpoint(),
            new PollsEndpoint(),
            new RecommendationsEndpoint()
    );

    /** The system property that MobileHitManager reads for the read counter's URL. */
    public static final String COUNTER_URL_PROPERTY = "reader.counter.url";
    /** The system properties that RestClient (Relap) and EngageyaRecommendationsTask read for their hosts. */
    public static final String RELAP_URL_PROPERTY = "reader.relap.url";
    public static final String ENGAGEYA_URL_PROPERTY = "reader.engageya.url";

    private final HttpServer server;
    private final ExecutorService executor;
    private final DataSet data;
    /** The chat's event socket, on a port of its own. */
    private ChatSocket chatSocket;
    /** Path prefix -> how many of its next requests answer 500 (see failNext). */
    private static final Map<String, AtomicInteger> FAILURES = new ConcurrentHashMap<>();

    private StubServer(HttpServer server, ExecutorService executor, DataSet data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    private static volatile int lastPort;

    public static StubServer start(int port) throws IOException {
        return start(port, new File(DataSet.DEFAULT_DIR));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data set in dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        DataSet data = new DataSet(dataDir);
        HttpServer server = null;
        if (port == 0 && lastPort != 0) {
            // A handshake that the app keeps in memory from an earlier start in this JVM names this
            // port: a new server takes it again while it is free.
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
            } catch (IOException taken) {
                server = null;
            }
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        }
        lastPort = server.getAddress().getPort();
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        for (Endpoint endpoint : ENDPOINTS) {
            server.createContext(endpoint.path(), exchange -> serve(endpoint, exchange, data));
        }
        server.start();
        StubServer stub = new StubServer(server, executor, data);
        stub.chatSocket = ChatSocket.start();
        return stub;
    }

    private static void serve(Endpoint endpoint, HttpExchange exchange, DataSet data) throws IOException {
        try {
            if (takeFailure(exchange.getRequestURI().getPath())) {
                sendError(exchange, 500, "failure asked by failNext");
                return;
            }
            endpoint.handle(exchange, new Request(exchange), data);
        } catch (RuntimeException e) {
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        chatSocket.stop();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String handshakeUrl() {
        return baseUrl() + "/handshake";
    }

    public String counterUrl() {
        return baseUrl() + "/counter";
    }

    public String relapUrl() {
        return baseUrl() + "/recs/relap";
    }

    public String engageyaUrl() {
        return baseUrl() + "/recs/engageya";
    }

    /**
     * Makes the next count requests whose path starts with pathPrefix answer 500, as a failing
     * server would (for failure tests).
     */
    public void failNext(String pathPrefix, int count) {
        FAILURES.put(pathPrefix, new AtomicInteger(count));
    }

    /** How many of the failures that failNext asked for under pathPrefix are still to come. */
    public int failuresLeft(String pathPrefix) {
        AtomicInteger left = FAILURES.get(pathPrefix);
        return left == null ? 0 : left.get();
    }

    private static boolean takeFailure(String path) {
        for (Map.Entry<String, AtomicInteger> e : FAILURES.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getValue().getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return true;
            }
        }
        return false;
    }

    public DataSet getData() {
        return data;
    }

    public static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        sendJson(exchange, status, error);
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : DataSet.DEFAULT_DIR);
        StubServer server = start(port, dataDir);
        System.out.println("stand-in server on " + server.baseUrl());
        System.out.println("-D" + HANDSHAKE_URL_PROPERTY + "=" + server.handshakeUrl());
        System.out.println("-D" + COUNTER_URL_PROPERTY + "=" + server.counterUrl());
        System.out.println("-D" + RELAP_URL_PROPERTY + "=" + server.relapUrl());
        System.out.println("-D" + ENGAGEYA_URL_PROPERTY + "=" + server.engageyaUrl());
    }
}
