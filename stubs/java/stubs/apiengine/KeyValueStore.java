package stubs.apiengine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the key-value store of the native library "api_engine" (get/put/remove*Value,
 * commit*DutyValues, clearDutyValues of ru.belrolia.reader4.ApiEngineHelper).
 *
 * Four typed stores (boolean, int, long, string), each with its own key space. A put or remove
 * is seen at once by the gets; it reaches the disk with the commit of its type (or
 * commitDutyValues for all). clearDutyValues drops the changes not committed yet. Each type is
 * kept in one properties file under files/api_engine/ of the app's files dir.
 */
public final class KeyValueStore {

    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_INT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_STRING = 3;

    private static final String[] FILE_NAMES = {"booleans.properties", "ints.properties", "longs.properties", "strings.properties"};

    private final File dir;
    /** Values as the gets see them, one map per type. */
    private final Map<String, String>[] values;
    /** Types with changes not yet committed. */
    private final boolean[] dirty = new boolean[FILE_NAMES.length];

    @SuppressWarnings("unchecked")
    public KeyValueStore(File dir) {
        this.dir = dir;
        this.values = new Map[FILE_NAMES.length];
        for (int type = 0; type < FILE_NAMES.length; type++) {
            values[type] = load(type);
        }
    }

    public File getDir() {
        return dir;
    }

    public synchronized String get(int type, String key) {
        return values[type].get(key);
    }

    public synchronized void put(int type, String key, String value) {
        if (value == null) {
            remove(type, key);
            return;
        }
        values[type].put(key, value);
        dirty[type] = true;
    }

    /** @return 0 when the key was there and is removed, 1 when there was no such key */
    public synchronized int remove(int type, String key) {
        if (values[type].remove(key) == null) {
            return 1;
        }
        dirty[type] = true;
        return 0;
    }

    public synchronized void commit(int type) {
        if (!dirty[type]) {
            return;
        }
        Properties properties = new Properties();
        properties.putAll(values[type]);
        File file = new File(dir, FILE_NAMES[type]);
        File tmp = new File(dir, FILE_NAMES[type] + ".tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(tmp)) {
            properties.store(out, "api_engine stand-in store");
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + tmp, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot replace " + file);
        }
        dirty[type] = false;
    }

    public synchronized void commitAll() {
        for (int type = 0; type < FILE_NAMES.length; type++) {
            commit(type);
        }
    }

    /** Drops the changes not committed: each changed type is read back from its file. */
    public synchronized void clearUncommitted() {
        for (int type = 0; type < FILE_NAMES.length; type++) {
            if (dirty[type]) {
                values[type] = load(type);
                dirty[type] = false;
            }
        }
    }

    private Map<String, String> load(int type) {
        Map<String, String> map = new HashMap<>();
        File file = new File(dir, FILE_NAMES[type]);
        if (!file.isFile()) {
            return map;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }
}
