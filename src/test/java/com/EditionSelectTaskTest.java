/*
 * Robolectric tests of changing the edition, once through the More tab's edition list and once by
 * running EditionSelectTask directly against a stopped server. Before each test a stub server is
 * started, the handshake is loaded and one "main" article block is stored, so the article cache
 * has something the tests can see cleared or kept. After each test, one slot of the static
 * handshake arguments is reset and the server is stopped. The choose helper builds the settings
 * event, runs the task and blocks until the event reports that the handshake fetch has ended.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.AppTestSupport.startServer;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import ru.belrolia.reader5.settings.SettingsTest;
import ru.belrolia.sp21.data.edition.EditionItem;
import ru.belrolia.sp21.ui.activity.EditionActivity;
import stubs.apiengine.Articles;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * Choosing an edition (More tab -> EditionActivity): EditionSelectTask fetches the handshake of that edition, keeps it, clears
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
        // A block holding one empty object is enough to make the cache size non-zero, which both
        // tests check before choosing.
        JsonArray block = new JsonArray();
        block.add(new JsonObject());
        Articles.putBlock("main", block);
    }

    @After
    public void stopServer() {
        // A successful choice can leave slot 3 of these static arguments at another edition;
        // putting back "ru-ru" keeps that change from reaching the next test in the same JVM.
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
        // The edition id is passed as both of the event's first two arguments.
        SelectEditionFromSettings event = new SelectEditionFromSettings(editionId, editionId, R.string.edition_title);
        new EditionSelectTask(event).execute(EditionSelectTask.TAG);
        // A state of 0 means the fetch has not finished; any other value ends the wait, and the
        // failure test expects 1.
        waitUntil("the edition's handshake to load or fail", () -> event.getStateHsLoading() != 0);
        return event;
    }

    /** The row of the edition list that shows the given edition, or null while it isn't laid out. */
    private static View editionRow(RecyclerView list, String editionId) {
        // Only the rows currently laid out are checked, so this returns null until the list has
        // bound the wanted row and the caller retries.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getChildAt(i).getTag();
            if (item instanceof EditionItem && ((EditionItem) item).getId().equals(editionId)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void choosingAnotherEditionFromTheMoreTabLoadsItsHandshakeAndClearsTheCache() throws Exception {
        assertTrue(sectionIds().contains("radio"));
        long cached = ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication());
        assertTrue(cached > 0);

        Fragment more = SettingsTest.openMoreTab();
        more.requireView().findViewById(R.id.settingsEditionButton).performClick();
        Intent started = AppTestSupport.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(EditionActivity.class.getName(), started.getComponent().getClassName());
        EditionActivity editions = Robolectric.buildActivity(EditionActivity.class, started).setup().get();
        RecyclerView list = editions.binding.recyclerView;
        // A one-element array lets the wait's lambda keep the row it found.
        View[] row = new View[1];
        waitUntil("the en-us row", list::getChildCount,
                () -> (row[0] = editionRow(list, "en-us")) != null);

        row[0].performClick();
        // The check is made only after the edition screen finishes, when the handshake, the stored
        // choice and the cleared cache are all expected to be in place.
        waitUntil("the edition screen to close", AppConfig::getSectionsCopy, editions::isFinishing);
        // The en-us handshake's sections include "news" but not "radio", which is how the tests
        // tell the new handshake from the old.
        assertFalse(sectionIds().contains("radio"));
        assertTrue(sectionIds().contains("news"));
        assertEquals("en-us", ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", ""));
        assertEquals(0, ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aFailedFetchKeepsTheEditionAndTheCache() throws Exception {
        String before = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "none");
        // With the server stopped, the handshake fetch fails, so the edition, the sections and the
        // cache must all stay as they were.
        server.stop();

        assertEquals(1, choose("en-us").getStateHsLoading());
        assertTrue(sectionIds().contains("radio"));
        assertEquals(before, ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "none"));
        assertTrue(ApiEngineHelper.getInstance().getArticlesSize(RuntimeEnvironment.getApplication()) > 0);
        // A new server is started so that the after-step has a running server to stop.
        server = StubServer.start(0);
    }
}
