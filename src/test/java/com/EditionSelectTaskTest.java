package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Section;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;
import stubs.apiengine.Articles;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * Choosing an edition: EditionSelectTask fetches the handshake of that edition, keeps it, clears
 * the article cache and stores the choice; when the fetch fails the edition stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class EditionSelectTaskTest {

    private StubServer server;

    @Before
    public void loadHandshake() throws Exception {
        server = startServer();
        AppTestSupport.loadHandshake(server);
        JsonArray block = new JsonArray();
        block.add(new JsonObject());
        Articles.putBlock("main", block);
    }

    @After
    public void stopServer() {
        AppConfig.HANDSHAKE_ARG_VALUES[3] = "ru-ru";
        stop(server);
    }

    private static List<String> sectionIds() {
        List<String> ids = new ArrayList<>();
        for (Section section : AppConfig.getSectionsCopy()) {
            ids.add(section.getId());
        }
        return ids;
    }

    private static SelectEditionFromSettings choose(String editionId) throws InterruptedException {
        SelectEditionFromSettings event = new SelectEditionFromSettings(editionId, editionId, R.string.edition_title);
        new EditionSelectTask(event).execute(EditionSelectTask.TAG);
        waitUntil("the edition's handshake to load or fail", () -> event.getStateHsLoading() != 0);
        return event;
    }

    @Test
    public void choosingAnotherEditionLoadsItsHandshakeAndClearsTheCache() throws Exception {
        assertTrue(sectionIds().contains("radio"));
        long cached = ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication());
        assertTrue(cached > 0);

        assertEquals(2, choose("en-us").getStateHsLoading());
        assertFalse(sectionIds().contains("radio"));
        assertTrue(sectionIds().contains("news"));
        assertEquals("en-us", ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", ""));
        assertEquals(0, ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aFailedFetchKeepsTheEditionAndTheCache() throws Exception {
        String before = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "none");
        server.stop();

        assertEquals(1, choose("en-us").getStateHsLoading());
        assertTrue(sectionIds().contains("radio"));
        assertEquals(before, ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "none"));
        assertTrue(ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication()) > 0);
        server = StubServer.start(0);
    }
}
