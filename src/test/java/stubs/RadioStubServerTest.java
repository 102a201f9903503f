package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import stubs.server.StubServer;

/** The stand-in server's radio sources: schedule, live stream, questions, podcasts. */
public class RadioStubServerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RequestResult get(String path) {
        return NetworkWrapper.getNetworkResult(server.baseUrl() + path, "reader-test/1.0", null);
    }

    @Test
    public void scheduleIsComputedForTheDayAsked() {
        RequestResult result = get("/broadcasting/schedule?issuer=rian&date=2024-06-01");
        assertEquals(200, result.responseCode);
        JsonObject answer = JsonParser.parseString(result.result).getAsJsonObject();
        JsonArray broadcasts = answer.getAsJsonArray("broadcasts");
        assertEquals(8, broadcasts.size());
        JsonObject first = broadcasts.get(0).getAsJsonObject();
        // midnight of 2024-06-01 at UTC+3
        assertEquals(1717189200000L, first.get("startsAt").getAsLong());
        assertEquals(1717189200000L + 6 * 3600 * 1000L, first.get("endsAt").getAsLong());
        assertEquals("Culture review", first.get("programName").getAsString());
        assertTrue(first.get("sourceUrl").getAsString().endsWith("/broadcasting/records/2024-06-01/b01"));
        assertFalse(broadcasts.get(2).getAsJsonObject().has("sourceUrl"));
        assertEquals(400, get("/broadcasting/schedule?date=June").responseCode);
    }

    @Test
    public void liveStreamIsAWavFile() {
        RequestResult result = get("/radio/live");
        assertEquals(200, result.responseCode);
        assertTrue(result.result.startsWith("RIFF"));
    }

    @Test
    public void questionsAreStoredAndEmptyOnesRefused() {
        String base = server.baseUrl() + "/broadcasting/questions/ask?issuer=rian&text=";
        assertEquals(200, NetworkWrapper.getPostResult(base + "Hello%20studio", "reader-test/1.0").responseCode);
        assertEquals(400, NetworkWrapper.getPostResult(base, "reader-test/1.0").responseCode);
        JsonArray questions = JsonParser.parseString(get("/broadcasting/questions").result)
                .getAsJsonObject().getAsJsonArray("questions");
        assertEquals("Hello studio", questions.get(questions.size() - 1).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void playlistListsTheProgrammesEpisodes() {
        JsonObject playlist = JsonParser.parseString(get("/podcasts/playlist?podcast_id=p1&issuer=rian").result)
                .getAsJsonObject().getAsJsonObject("playlist");
        JsonArray episodes = playlist.getAsJsonArray("episodes");
        assertEquals(2, episodes.size());
        String audio = episodes.get(0).getAsJsonObject().get("sourceUrl").getAsString();
        assertEquals(server.baseUrl() + "/podcasts/audio/e04", audio);
        assertEquals(200, NetworkWrapper.getNetworkResult(audio, "reader-test/1.0", null).responseCode);
        assertEquals(404, get("/podcasts/playlist?podcast_id=p9&issuer=rian").responseCode);
        assertEquals(400, get("/podcasts/playlist?issuer=rian").responseCode);
        assertEquals(3, JsonParser.parseString(get("/podcasts/programs?issuer=rian").result)
                .getAsJsonObject().getAsJsonArray("programs").size());
    }
}
