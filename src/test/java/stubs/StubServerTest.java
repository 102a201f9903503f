package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import stubs.apiengine.ApiEngine;
import stubs.server.StubServer;

/** The stand-in server's handshake over HTTP, fetched the way com.AppConfig fetches it. */
public class StubServerTest {

    private static final String[] NAMES = {"family", "platform", "version", "edition"};
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RequestResult handshake(String... values) {
        String url = ApiEngine.getPreparedUrl(server.handshakeUrl(), NAMES, values);
        return NetworkWrapper.getNetworkResult(url, "reader-test/1.0", null);
    }

    @Test
    public void handshakeCarriesSourcesPointingAtTheServer() {
        RequestResult result = handshake("radio", "android", "2.0", "ru-ru");
        assertEquals(200, result.responseCode);
        JsonObject hs = JsonParser.parseString(result.result).getAsJsonObject();
        assertEquals("rian", hs.get("issuer").getAsString());
        assertEquals(4, hs.getAsJsonArray("sections").size());
        JsonObject sources = hs.getAsJsonObject("sources");
        assertEquals(server.baseUrl() + "/articles", sources.get("articles").getAsString());
        assertEquals("ws://127.0.0.1:" + server.getPort() + "/chat/socket", sources.get("chatEventBusViaWebSocket").getAsString());
        assertEquals(server.baseUrl() + "/pages/gdpr-cookie", sources.getAsJsonObject("gdpr").get("cookie").getAsString());
        JsonArray feeds = hs.getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("feeds");
        assertEquals("main", feeds.get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(!hs.getAsJsonObject("extra").getAsJsonObject("appLifeCycle").get("isDeprecatedApp").getAsBoolean());
    }

    @Test
    public void handshakeAnswerDependsOnTheRequest() {
        JsonObject en = JsonParser.parseString(handshake("radio", "android", "0.9", "en-us").result).getAsJsonObject();
        assertEquals(3, en.getAsJsonArray("sections").size());
        assertTrue(en.getAsJsonObject("extra").getAsJsonObject("appLifeCycle").get("isDeprecatedApp").getAsBoolean());

        RequestResult noEdition = NetworkWrapper.getNetworkResult(
                ApiEngine.getPreparedUrl(server.handshakeUrl(), new String[]{"family"}, new String[]{"radio"}), "t", null);
        assertEquals(400, noEdition.responseCode);
        assertNull(noEdition.result);
        assertEquals(404, handshake("tv", "android", "2.0", "ru-ru").responseCode);
    }
}
