package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server's data set: the JSON files of stubs/server/data (handshake, articles, tags,
 * broadcasts, podcasts, comments), read once when the server starts. Answers are computed from
 * these and from the request; nothing here is an answer as sent.
 */
public final class DataSet {

    /** The data dir when none is given: stubs/server/data under the working dir (the project). */
    public static final String DEFAULT_DIR = "stubs/server/data";

    private final File dir;
    private final Map<String, JsonObject> files = new HashMap<>();

    public DataSet(File dir) throws IOException {
        this.dir = dir;
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null || list.length == 0) {
            throw new IOException("no data set in " + dir.getAbsolutePath());
        }
        for (File file : list) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonElement element = JsonParser.parseReader(reader);
                files.put(file.getName().substring(0, file.getName().length() - 5), element.getAsJsonObject());
            }
        }
    }

    public File getDir() {
        return dir;
    }

    /** A deep copy of data file name (without ".json"), so a handler may change what it gets. */
    public JsonObject get(String name) {
        JsonObject object = files.get(name);
        if (object == null) {
            throw new IllegalArgumentException("no data file " + name + ".json in " + dir);
        }
        return object.deepCopy();
    }
}
