package stubs.apiengine;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the favorites part of the native library "api_engine" (ApiEngine delegates here):
 * the saved articles, newest first, kept in favorites.json beside the key-value store so they
 * last across restarts. An article is saved with the JSON the engine holds for it (Articles), or
 * with its issuer and id alone when it holds none. At most LIMIT articles are kept: one more is
 * refused.
 */
final class Favorites {

    static final int LIMIT = 100;
    private static final String FILE_NAME = "favorites.json";
    private static final String ARTICLE_SHORT = "ru.belrolia.reader4.data.article.ArticleShort";

    private Favorites() {
    }

    /** Saves the article; false when it is saved already, an id is empty or the limit is reached. */
    static synchronized boolean add(String issuer, String articleId) {
        if (empty(issuer) || empty(articleId)) {
            return false;
        }
        JsonArray list = load();
        if (indexOf(list, issuer, articleId) >= 0 || list.size() >= LIMIT) {
            return false;
        }
        JsonObject article = Articles.kept(issuer, articleId);
        if (article == null) {
            article = new JsonObject();
            article.addProperty("id", articleId);
            article.addProperty("issuer", issuer);
        }
        JsonArray updated = new JsonArray();
        updated.add(article.deepCopy());
        updated.addAll(list);
        save(updated);
        return true;
    }

    /** Removes the article; false when it was not saved. */
    static synchronized boolean delete(String issuer, String articleId) {
        JsonArray list = load();
        int index = indexOf(list, issuer, articleId);
        if (index < 0) {
            return false;
        }
        list.remove(index);
        save(list);
        return true;
    }

    static synchronized boolean contains(String issuer, String articleId) {
        return indexOf(load(), issuer, articleId) >= 0;
    }

    static synchronized int count() {
        return load().size();
    }

    /**
     * Fills the bundle's list with the saved articles (ArticleShort, or ArticleFull when full),
     * posts the bundle to the one that asked (it is an event) and returns it. The post goes through
     * the main looper, so a screen that asks while it starts is on the bus when the bundle arrives.
     */
    static Object fill(Object favoriteBundle, boolean full) {
        JsonArray list;
        synchronized (Favorites.class) {
            list = load();
        }
        @SuppressWarnings("unchecked")
        List<Object> articles = (List<Object>) AppObjects.call(favoriteBundle, "getList");
        articles.clear();
        for (JsonElement element : list) {
            JsonObject article = element.getAsJsonObject();
            articles.add(full ? Articles.toArticleFull(article) : AppObjects.fromJson(ARTICLE_SHORT, article));
        }
        new Handler(Looper.getMainLooper()).post(() -> AppObjects.call(favoriteBundle, "post"));
        return favoriteBundle;
    }

    private static int indexOf(JsonArray list, String issuer, String articleId) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject article = list.get(i).getAsJsonObject();
            if (articleId != null && articleId.equals(string(article, "id")) && issuer != null && issuer.equals(string(article, "issuer"))) {
                return i;
            }
        }
        return -1;
    }

    private static File file() {
        return new File(ApiEngine.store().getDir(), FILE_NAME);
    }

    private static JsonArray load() {
        File file = file();
        if (!file.isFile()) {
            return new JsonArray();
        }
        try {
            JsonElement element = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (IOException | RuntimeException e) {
            return new JsonArray();
        }
    }

    private static void save(JsonArray list) {
        File file = file();
        File tmp = new File(file.getPath() + ".tmp");
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(tmp.toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + tmp, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot replace " + file);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
