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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import stubs.apiengine.ApiEngine;
import stubs.server.StubServer;

/** Feed blocks by page, images and the read counter of the stand-in server, and the engine's block cache. */
public class FeedBlocksTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RequestResult get(String url) {
        return NetworkWrapper.getNetworkResult(url, "reader-test/1.0", null);
    }

    private static String mainPage(int page) {
        return server.baseUrl() + "/articles?issuer=rian&lists=main&limit=6&page=" + page;
    }

    @Test
    public void feedMainComesInPagesNewestFirst() {
        JsonObject first = JsonParser.parseString(get(mainPage(1)).result).getAsJsonObject();
        JsonArray articles = first.getAsJsonArray("articles");
        assertEquals(6, articles.size());
        assertEquals(10, first.get("total").getAsInt());
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < articles.size(); i++) {
            JsonObject article = articles.get(i).getAsJsonObject();
            assertTrue(article.get("publishedAt").getAsLong() <= previous);
            previous = article.get("publishedAt").getAsLong();
            assertEquals("text", article.get("type").getAsString());
            assertTrue(article.get("url").getAsString().startsWith(server.baseUrl() + "/articles/"));
            assertTrue(article.getAsJsonObject("cover").has("id"));
        }
        String next = first.get("next").getAsString();
        assertTrue(next, next.contains("page=2") && next.contains("lists=main"));

        JsonObject second = JsonParser.parseString(get(next).result).getAsJsonObject();
        assertEquals(4, second.getAsJsonArray("articles").size());
        assertTrue(second.get("next").isJsonNull());
    }

    @Test
    public void failNextAnswers500ThenServesAgain() {
        server.failNext("/articles", 1);
        assertEquals(500, get(mainPage(1)).responseCode);
        assertEquals(200, get(mainPage(1)).responseCode);
    }

    @Test
    public void imagesArePlaceholdersOfTheSizeClassAsked() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/images/rian/a01-0?w=100&h=50").openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
        BufferedImage image;
        try (InputStream in = connection.getInputStream()) {
            image = ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
        }
        assertEquals(128, image.getWidth());
        assertEquals(72, image.getHeight());
    }

    @Test
    public void counterCountsHitsPerPage() {
        String url = server.counterUrl() + "?idsite=1&url=" + server.baseUrl() + "/articles/a07";
        int before = JsonParser.parseString(get(url).result).getAsJsonObject().get("hits").getAsInt();
        int after = JsonParser.parseString(get(url).result).getAsJsonObject().get("hits").getAsInt();
        assertEquals(before + 1, after);
        assertEquals(400, get(server.counterUrl()).responseCode);
    }

    @Test
    public void engineKeepsTheNextPageUrlOfABlock() {
        String json = get(mainPage(1)).result;
        assertEquals(0, ApiEngine.updateBlock(null, null, "testmainmain", "test", "main", "main", 0, 0, 6, null, json, 1));
        String next = ApiEngine.getUpdateOrNextPageBlockUrl(null, null, server.baseUrl() + "/articles", "testmainmain", 3);
        assertTrue(next, next.contains("page=2"));
        assertEquals(0, ApiEngine.updateBlock(null, null, "testmainmain", "test", "main", "main", 0, 0, 6, null, get(next).result, 3));
        assertNull(ApiEngine.getUpdateOrNextPageBlockUrl(null, null, server.baseUrl() + "/articles", "testmainmain", 3));
        assertEquals(1, ApiEngine.updateBlock(null, null, "testmainmain", "test", "main", "main", 0, 0, 6, null, "not json", 3));
    }

    @Test
    public void engineImageUrlsPointAtTheImagesSource() {
        assertEquals(server.baseUrl() + "/images/rian/a01-0?w=320&h=180",
                ApiEngine.getImageUrlImpl(null, null, server.baseUrl() + "/images", "rian", "a01-0", 320, 180, 10, null));
        assertEquals(server.baseUrl() + "/images/rian/a01-0?w=64&h=64&v=e1",
                ApiEngine.getImageUrlImpl(null, null, server.baseUrl() + "/images", "rian", "a01-0", 64, 64, 0, "e1"));
        assertNull(ApiEngine.getImageUrlImpl(null, null, server.baseUrl() + "/images", "", "a01-0", 64, 64, 0, null));
    }
}
