package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import stubs.apiengine.ApiEngine;
import stubs.apiengine.KeyValueStore;

/** The api_engine stand-in's key-value store and prepared URLs, on the Java side. */
public class KeyValueStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void committedValuesSurviveAReopenAndUncommittedOnesCanBeDropped() throws Exception {
        File dir = new File(tmp.getRoot(), "api_engine");
        KeyValueStore store = new KeyValueStore(dir);
        store.put(KeyValueStore.TYPE_STRING, "hs", "{\"a\":1}\n=x");
        store.put(KeyValueStore.TYPE_INT, "hs", "7");
        store.commit(KeyValueStore.TYPE_STRING);
        store.put(KeyValueStore.TYPE_STRING, "later", "y");
        assertEquals("y", store.get(KeyValueStore.TYPE_STRING, "later"));

        KeyValueStore reopened = new KeyValueStore(dir);
        assertEquals("{\"a\":1}\n=x", reopened.get(KeyValueStore.TYPE_STRING, "hs"));
        assertNull(reopened.get(KeyValueStore.TYPE_INT, "hs"));
        assertNull(reopened.get(KeyValueStore.TYPE_STRING, "later"));

        store.clearUncommitted();
        assertNull(store.get(KeyValueStore.TYPE_STRING, "later"));
        assertEquals(0, store.remove(KeyValueStore.TYPE_STRING, "hs"));
        assertEquals(1, store.remove(KeyValueStore.TYPE_STRING, "hs"));
    }

    @Test
    public void preparedUrlFillsTheFormat() {
        assertEquals("http://h/hs?family=radio&edition=ru-ru",
                ApiEngine.getPreparedUrl("http://h/hs", new String[]{"family", "edition"}, new String[]{"radio", "ru-ru"}));
        assertEquals("http://h/r/a%201?issuer=rian&q=x%26y",
                ApiEngine.getPreparedUrl("http://h/r/{id}?issuer=rian", new String[]{"id", "q"}, new String[]{"a 1", "x&y"}));
        assertEquals("http://h/s", ApiEngine.getPreparedUrl("http://h/s", null, null));
        assertNull(ApiEngine.getPreparedUrl("http://h/s", new String[]{"a"}, new String[0]));
    }
}
