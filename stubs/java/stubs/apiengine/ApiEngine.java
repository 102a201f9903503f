package stubs.apiengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the native library "api_engine": the Java side that does the work. Each native of
 * ru.belrolia.reader4.ApiEngineHelper is forwarded here by stubs/api_engine/api_engine.c to the
 * static method of the same name, with the same arguments (the app's own types as Object). A
 * native with no method here yet throws UnsupportedOperationException; each job adds the ones
 * its job calls.
 */
public final class ApiEngine {

    /** The key under which com.AppConfig keeps the handshake JSON in this store. */
    static final String HANDSHAKE_KEY = String.valueOf(-1437692969);
    /** The key of the user id made once by getUserId. */
    static final String USER_ID_KEY = "api_engine_user_id";

    private static volatile KeyValueStore store;
    private static volatile Context appContext;
    private static volatile int updateTimeSec;
    private static volatile String deviceId;

    private ApiEngine() {
    }

    // ---- start: init -------------------------------------------------------------------------

    /** Opens the key-value store under the app's files dir. */
    public static synchronized void initDutyHelper(Context context, Object token) {
        File dir = new File(context.getFilesDir(), "api_engine");
        if (store == null || !store.getDir().equals(dir)) {
            store = new KeyValueStore(dir);
        }
    }

    public static synchronized void init(Context context, int updateTime, String device) {
        appContext = context;
        updateTimeSec = updateTime;
        deviceId = device;
        if (store == null) {
            initDutyHelper(context, null);
        }
    }

    static KeyValueStore store() {
        KeyValueStore s = store;
        if (s == null) {
            throw new IllegalStateException("api_engine: initDutyHelper was not called");
        }
        return s;
    }

    static Context context() {
        Context c = appContext;
        if (c == null) {
            throw new IllegalStateException("api_engine: init was not called");
        }
        return c;
    }

    // ---- key-value store ---------------------------------------------------------------------

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        String v = store().get(KeyValueStore.TYPE_BOOLEAN, key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public static int getIntValue(String key, int defaultValue) {
        String v = store().get(KeyValueStore.TYPE_INT, key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public static long getLongValue(String key, long defaultValue) {
        String v = store().get(KeyValueStore.TYPE_LONG, key);
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public static String getStringValue(String key, String defaultValue) {
        String v = store().get(KeyValueStore.TYPE_STRING, key);
        return v == null ? defaultValue : v;
    }

    public static void putBooleanValue(String key, boolean value) {
        store().put(KeyValueStore.TYPE_BOOLEAN, key, String.valueOf(value));
    }

    public static void putIntValue(String key, int value) {
        store().put(KeyValueStore.TYPE_INT, key, String.valueOf(value));
    }

    public static void putLongValue(String key, long value) {
        store().put(KeyValueStore.TYPE_LONG, key, String.valueOf(value));
    }

    public static void putStringValue(String key, String value) {
        store().put(KeyValueStore.TYPE_STRING, key, value);
    }

    public static int removeBooleanValue(String key) {
        return store().remove(KeyValueStore.TYPE_BOOLEAN, key);
    }

    public static int removeIntValue(String key) {
        return store().remove(KeyValueStore.TYPE_INT, key);
    }

    public static int removeLongValue(String key) {
        return store().remove(KeyValueStore.TYPE_LONG, key);
    }

    public static int removeStringValue(String key) {
        return store().remove(KeyValueStore.TYPE_STRING, key);
    }

    public static void commitBooleanDutyValues() {
        store().commit(KeyValueStore.TYPE_BOOLEAN);
    }

    public static void commitIntDutyValues() {
        store().commit(KeyValueStore.TYPE_INT);
    }

    public static void commitLongDutyValues() {
        store().commit(KeyValueStore.TYPE_LONG);
    }

    public static void commitStringDutyValues() {
        store().commit(KeyValueStore.TYPE_STRING);
    }

    public static void commitDutyValues() {
        store().commitAll();
    }

    public static void clearDutyValues() {
        store().clearUncommitted();
    }

    // ---- handshake ---------------------------------------------------------------------------

    /** True when the store holds a handshake JSON (com.AppConfig saves it there). */
    public static boolean hasHandshake(Context context, Object token) {
        return storedHandshake() != null;
    }

    /** The title of the first section holding a feed of that id, from the stored handshake. */
    public static String getSectionNameByFeedId(Context context, Object token, String feedId) {
        JsonObject handshake = storedHandshake();
        if (handshake == null || feedId == null || !handshake.has("sections") || !handshake.get("sections").isJsonArray()) {
            return null;
        }
        for (JsonElement sectionElement : handshake.getAsJsonArray("sections")) {
            if (!sectionElement.isJsonObject()) {
                continue;
            }
            JsonObject section = sectionElement.getAsJsonObject();
            if (!section.has("feeds") || !section.get("feeds").isJsonArray()) {
                continue;
            }
            JsonArray feeds = section.getAsJsonArray("feeds");
            for (JsonElement feed : feeds) {
                if (feed.isJsonObject() && feedId.equalsIgnoreCase(string(feed.getAsJsonObject(), "id"))) {
                    return string(section, "title");
                }
            }
        }
        return null;
    }

    /** The app's menu, built by com.AppConfig from the handshake it holds. */
    public static Object getMenuInfoBundle(Context context, Object token) {
        return AppBridge.callStatic("com.AppConfig", "getMenuInfoBundle");
    }

    /**
     * Every feed of the stored handshake's sections, in order, as menu feeds
     * (ru.belrolia.reader4.data.Feed) with their blocks (data.Block: id, title, limit, pageLimit,
     * sortBy); a feed id seen in an earlier section is not repeated. Empty without a handshake.
     */
    public static Object getAllFeeds(Context context, Object token) {
        ArrayList<Object> result = new ArrayList<>();
        JsonObject handshake = storedHandshake();
        if (handshake == null || !handshake.has("sections") || !handshake.get("sections").isJsonArray()) {
            return result;
        }
        Set<String> seen = new HashSet<>();
        Class<?> blockClass = AppObjects.appClass("ru.belrolia.reader4.data.Block");
        for (JsonElement sectionElement : handshake.getAsJsonArray("sections")) {
            if (!sectionElement.isJsonObject() || !sectionElement.getAsJsonObject().has("feeds")
                    || !sectionElement.getAsJsonObject().get("feeds").isJsonArray()) {
                continue;
            }
            for (JsonElement feedElement : sectionElement.getAsJsonObject().getAsJsonArray("feeds")) {
                if (!feedElement.isJsonObject()) {
                    continue;
                }
                JsonObject feed = feedElement.getAsJsonObject();
                String id = string(feed, "id");
                if (id == null || !seen.add(id)) {
                    continue;
                }
                List<Object> blocks = new ArrayList<>();
                if (feed.has("blocks") && feed.get("blocks").isJsonArray()) {
                    for (JsonElement blockElement : feed.getAsJsonArray("blocks")) {
                        if (!blockElement.isJsonObject()) {
                            continue;
                        }
                        JsonObject block = blockElement.getAsJsonObject();
                        int limit = block.has("limit") ? block.get("limit").getAsInt() : 0;
                        int pageLimit = block.has("pageLimit") ? block.get("pageLimit").getAsInt() : limit;
                        blocks.add(AppObjects.newInstance("ru.belrolia.reader4.data.Block",
                                string(block, "id"), string(block, "title"), limit, pageLimit, string(block, "sortBy")));
                    }
                }
                Object blockArray = java.lang.reflect.Array.newInstance(blockClass, blocks.size());
                for (int i = 0; i < blocks.size(); i++) {
                    java.lang.reflect.Array.set(blockArray, i, blocks.get(i));
                }
                result.add(AppObjects.newInstance("ru.belrolia.reader4.data.Feed", id, string(feed, "title"), blockArray));
            }
        }
        return result;
    }

    static JsonObject storedHandshake() {
        String json = getStringValue(HANDSHAKE_KEY, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    // ---- feed blocks (FeedBlocks) and images --------------------------------------------------

    /**
     * The URL of a block's first page (requestUrl 1) or next page (requestUrl 3) on the articles
     * source sourceUrl; blockId is the block's complex id. Null when there is none.
     */
    public static String getUpdateOrNextPageBlockUrl(Context context, Object token, String sourceUrl, String blockId, int requestUrl) {
        return FeedBlocks.blockUrl(sourceUrl, blockId, requestUrl);
    }

    /**
     * Keeps the block JSON that the app fetched (parentTag) under the block's complex id (feedId);
     * appendRubricId is the mode: 1 a first page, 3 a next page, 10 external articles. The other
     * arguments, as ApiEngineHelper.updateBlockData hands them on: rubricId the section id,
     * requestUrl the feed id, blockType the block id. 0 when kept, 1 when the JSON is no answer.
     */
    public static int updateBlock(Context context, Object token, String feedId, String rubricId, String requestUrl,
                                  String blockType, int blockPosition, int artPerPage, int pageNum,
                                  String lastExternalId, String parentTag, int appendRubricId) {
        return FeedBlocks.update(feedId, rubricId, requestUrl, blockType, parentTag, appendRubricId);
    }

    /** The cached block as an ArticleBundle of ArticleShort, a NextPageItem last; null if none. */
    public static Object getShortArticlesFromCachedBlock(Context context, Object token, String externalId) {
        return FeedBlocks.shortArticles(externalId, false);
    }

    /** The articles of the cached block that stand for an external article; null if none. */
    public static Object getShortExternalArticlesFromCachedBlock(Context context, Object token, String externalId) {
        return FeedBlocks.shortArticles(externalId, true);
    }

    /**
     * The URL of an image on the images source (externalId) for the issuer (url) and media id
     * (itemType), at the size asked: {source}/{issuer}/{id}?w=..&h=.. (and v={prefix}, the etag).
     * randImage (0, 10, 20 or 30) picks no other image here. The app's callers pass the height
     * before the width.
     */
    public static String getImageUrlImpl(Context context, Object token, String externalId, String url, String itemType,
                                         int imageHeight, int imageWidth, int randImage, String prefix) {
        if (externalId == null || externalId.isEmpty() || url == null || url.isEmpty() || itemType == null || itemType.isEmpty()) {
            return null;
        }
        String base = externalId.endsWith("/") ? externalId.substring(0, externalId.length() - 1) : externalId;
        String path = base + "/" + encode(url) + "/" + encode(itemType);
        if (prefix != null && !prefix.isEmpty()) {
            return getPreparedUrl(path, new String[]{"w", "h", "v"},
                    new String[]{String.valueOf(imageWidth), String.valueOf(imageHeight), prefix});
        }
        return getPreparedUrl(path, new String[]{"w", "h"},
                new String[]{String.valueOf(imageWidth), String.valueOf(imageHeight)});
    }

    // ---- urls and identity -------------------------------------------------------------------

    /**
     * Fills the format with the names and values: each "{name}" in it is replaced by the encoded
     * value; the pairs not named in it are appended as query arguments. Pairs with a null name
     * or value are left out. Returns null when the format is empty or the arrays differ in length.
     */
    public static String getPreparedUrl(String rawFormat, String[] paramNames, String[] paramValues) {
        if (rawFormat == null || rawFormat.isEmpty()) {
            return null;
        }
        if (paramNames == null || paramValues == null) {
            return paramNames == paramValues ? rawFormat : null;
        }
        if (paramNames.length != paramValues.length) {
            return null;
        }
        String url = rawFormat;
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < paramNames.length; i++) {
            String name = paramNames[i];
            String value = paramValues[i];
            if (name == null || name.isEmpty() || value == null) {
                continue;
            }
            String placeholder = "{" + name + "}";
            if (url.contains(placeholder)) {
                url = url.replace(placeholder, encode(value));
                continue;
            }
            query.append(query.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
        }
        if (query.length() == 0) {
            return url;
        }
        int fragment = url.indexOf('#');
        String tail = fragment < 0 ? "" : url.substring(fragment);
        String head = fragment < 0 ? url : url.substring(0, fragment);
        String joiner = head.indexOf('?') < 0 ? "?" : head.endsWith("?") || head.endsWith("&") ? "" : "&";
        return head + joiner + query + tail;
    }

    public static String getUserAgent(Context context) {
        return context.getPackageName() + "/" + versionName(context)
                + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getAppVersionName() {
        return versionName(context());
    }

    /** A random id made on the first call and kept in the store from then on. */
    public static synchronized String getUserId(Context context) {
        String id = getStringValue(USER_ID_KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putStringValue(USER_ID_KEY, id);
            commitStringDutyValues();
        }
        return id;
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- articles (stubs.apiengine.Articles) -------------------------------------------------

    public static Object getOneArticleData(Context context, Object token, String externalId, String itemType) { return Articles.getOneArticleData(context, token, externalId, itemType); }

    public static Object getArticlesFullFromCachedBlock(Context context, Object token, String externalId) { return Articles.getArticlesFullFromCachedBlock(context, token, externalId); }

    public static int updateOneArticle(Context context, Object token, String externalId, String itemType, String rubricGuid, String blockExtId) { return Articles.updateOneArticle(context, token, externalId, itemType, rubricGuid, blockExtId); }

    public static void setArticleAsOpened(Context context, String key) { Articles.setArticleAsOpened(context, key); }

    public static boolean isOpenedArticle(Context context, String key) { return Articles.isOpenedArticle(context, key); }

    public static void commitOpenedArticle(Context context) { Articles.commitOpenedArticle(context); }

    public static long getArticlesSize(Context context) { return Articles.getArticlesSize(context); }

    public static void deleteArticlesCache(Context context, Object token) { Articles.deleteArticlesCache(context, token); }

    public static Object getLikeDislikeBodyItem(Context context, Object token, String externalId, String itemType) { return Articles.getLikeDislikeBodyItem(context, token, externalId, itemType); }

    public static int updateLikeDislikeBodyItem(Context context, Object token, String externalId, int value) { return Articles.updateLikeDislikeBodyItem(context, token, externalId, value); }

    public static boolean hasPollAnswer(Context context, String pollData) { return Articles.hasPollAnswer(context, pollData); }

    public static boolean isPollAnswerSelected(Context context, String pollData) { return Articles.isPollAnswerSelected(context, pollData); }

    public static int getPollVotesAnswer(Context context, String pollData) { return Articles.getPollVotesAnswer(context, pollData); }

    public static void updatePollAnswerResult(Context context, String blockExtId, String blockId, String choiceIds, int choiceCount, boolean multiple) { Articles.updatePollAnswerResult(context, blockExtId, blockId, choiceIds, choiceCount, multiple); }

    public static void commitPollAnswerResult(Context context) { Articles.commitPollAnswerResult(context); }

    // ---- favorites (stubs.apiengine.Favorites): externalId is the issuer, itemType the article id --

    public static boolean addFavorite(Context context, Object token, String externalId, String itemType) { return Favorites.add(externalId, itemType); }

    public static boolean deleteFavorite(Context context, Object token, String externalId, String itemType) { return Favorites.delete(externalId, itemType); }

    public static boolean isFavorite(Context context, Object token, String externalId, String itemType) { return Favorites.contains(externalId, itemType); }

    public static int getNumberFavoriteArticles(Context context, Object token) { return Favorites.count(); }

    public static int getLimitFavoriteArticles() { return Favorites.LIMIT; }

    public static Object getFavoriteArticles(Context context, Object token, Object favoriteBundle) { return Favorites.fill(favoriteBundle, false); }

    public static Object getFavoriteArticlesFull(Context context, Object token, Object favoriteBundle) { return Favorites.fill(favoriteBundle, true); }
}
