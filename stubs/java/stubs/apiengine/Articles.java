package stubs.apiengine;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the article part of the native library "api_engine" (ApiEngine delegates here):
 * the one-article fetch and cache, the full articles of a cached block, the opened-article marks,
 * the like/dislike state and the poll answers. Articles are handed to the app as its own
 * ru.belrolia.reader4.data.article.ArticleFull, filled field by field as the native library does
 * through JNI; the body stays JSON text (mContent) that ArticleFull parses itself.
 */
public final class Articles {

    static final String ARTICLE_FULL = "ru.belrolia.reader4.data.article.ArticleFull";
    static final String ARTICLE_BUNDLE = "ru.belrolia.reader4.data.article.ArticleBundle";
    static final String LIKE_DISLIKE = "ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem";
    static final String OPENED_PREFIX = "opened_article_";
    static final String LIKE_PREFIX = "like_dislike_";
    static final String POLL_PREFIX = "poll_answer_";

    /** Articles fetched one by one, by issuer + "/" + id. */
    private static final Map<String, JsonObject> ONE = new ConcurrentHashMap<>();
    /** Article JSON of each cached block, by block id (filled by updateBlock through putBlock). */
    private static final Map<String, JsonArray> BLOCKS = new ConcurrentHashMap<>();

    private Articles() {
    }

    /** Keeps the article JSON of a block, for getArticlesFullFromCachedBlock. */
    public static void putBlock(String blockId, JsonArray articles) {
        BLOCKS.put(blockId, articles);
        for (JsonElement element : articles) {
            if (element.isJsonObject()) {
                JsonObject article = element.getAsJsonObject();
                if (article.has("id") && article.has("issuer")) {
                    ONE.putIfAbsent(key(article.get("issuer").getAsString(), article.get("id").getAsString()), article);
                }
            }
        }
    }

    /**
     * Fetches the article {@code articleId} of {@code issuer} from {@code sourceUrl}/{id}?issuer=
     * (the articles source) and keeps it. 0 on success, 1 when it could not be had.
     */
    public static int updateOneArticle(Context context, Object token, String issuer, String articleId, String articleUrl, String sourceUrl) {
        try {
            String url = sourceUrl + "/" + URLEncoder.encode(articleId, "UTF-8") + "?issuer=" + URLEncoder.encode(issuer, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", ApiEngine.getUserAgent(context));
            try {
                if (connection.getResponseCode() != 200) {
                    return 1;
                }
                JsonElement answer;
                try (InputStream in = connection.getInputStream()) {
                    answer = JsonParser.parseString(read(in));
                }
                if (!answer.isJsonObject()) {
                    return 1;
                }
                ONE.put(key(issuer, articleId), answer.getAsJsonObject());
                return 0;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return 1;
        }
    }

    /** The kept article JSON, or null (for the favorites). */
    static JsonObject kept(String issuer, String articleId) {
        return ONE.get(key(issuer, articleId));
    }

    /** The kept article as an ArticleFull, or null. */
    public static Object getOneArticleData(Context context, Object token, String issuer, String articleId) {
        JsonObject article = ONE.get(key(issuer, articleId));
        return article == null ? null : toArticleFull(article);
    }

    /** An ArticleBundle of the block's articles as ArticleFull (empty for an unknown block). */
    public static Object getArticlesFullFromCachedBlock(Context context, Object token, String blockId) {
        try {
            Object bundle = Class.forName(ARTICLE_BUNDLE, true, Articles.class.getClassLoader())
                    .getConstructor(String.class).newInstance(blockId);
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) bundle.getClass().getMethod("getList").invoke(bundle);
            JsonArray articles = BLOCKS.get(blockId);
            if (articles != null) {
                for (JsonElement element : articles) {
                    if (element.isJsonObject()) {
                        list.add(toArticleFull(element.getAsJsonObject()));
                    }
                }
            }
            return bundle;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void deleteArticlesCache(Context context, Object token) {
        ONE.clear();
        BLOCKS.clear();
        FeedBlocks.clear();
    }

    /** The size in bytes of the article JSON kept. */
    public static long getArticlesSize(Context context) {
        long size = 0;
        for (JsonObject article : ONE.values()) {
            size += article.toString().getBytes(StandardCharsets.UTF_8).length;
        }
        for (JsonArray block : BLOCKS.values()) {
            size += block.toString().getBytes(StandardCharsets.UTF_8).length;
        }
        return size;
    }

    // ---- opened articles ---------------------------------------------------------------------

    public static void setArticleAsOpened(Context context, String key) {
        ApiEngine.putBooleanValue(OPENED_PREFIX + key, true);
    }

    public static boolean isOpenedArticle(Context context, String key) {
        return ApiEngine.getBooleanValue(OPENED_PREFIX + key, false);
    }

    public static void commitOpenedArticle(Context context) {
        ApiEngine.commitBooleanDutyValues();
    }

    // ---- like / dislike ----------------------------------------------------------------------

    /** The like/dislike item of an article with the value this user gave (0 none). */
    public static Object getLikeDislikeBodyItem(Context context, Object token, String articleId, String issuer) {
        try {
            Object item = Class.forName(LIKE_DISLIKE, true, Articles.class.getClassLoader())
                    .getConstructor(String.class, String.class, String.class).newInstance(articleId, issuer, null);
            setField(item, "mSelectedState", ApiEngine.getIntValue(LIKE_PREFIX + articleId, 0));
            setField(item, "mLike", ApiEngine.getIntValue(LIKE_PREFIX + "10_" + articleId, 0));
            setField(item, "mDislike", ApiEngine.getIntValue(LIKE_PREFIX + "20_" + articleId, 0));
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int updateLikeDislikeBodyItem(Context context, Object token, String articleId, int value) {
        // The counts follow this user's vote: a changed vote leaves its old side and joins the new one.
        int old = ApiEngine.getIntValue(LIKE_PREFIX + articleId, 0);
        if (old != value) {
            if (old != 0) ApiEngine.putIntValue(LIKE_PREFIX + old + "_" + articleId, ApiEngine.getIntValue(LIKE_PREFIX + old + "_" + articleId, 1) - 1);
            if (value != 0) ApiEngine.putIntValue(LIKE_PREFIX + value + "_" + articleId, ApiEngine.getIntValue(LIKE_PREFIX + value + "_" + articleId, 0) + 1);
        }
        ApiEngine.putIntValue(LIKE_PREFIX + articleId, value);
        ApiEngine.commitIntDutyValues();
        return 0;
    }

    // ---- polls -------------------------------------------------------------------------------
    // An answer's key is issuer + pollId + answerId (AnswerPollParser); its votes and whether this
    // user chose it are kept under that key.

    public static boolean hasPollAnswer(Context context, String key) {
        return ApiEngine.getIntValue(POLL_PREFIX + "votes_" + key, -1) >= 0;
    }

    public static boolean isPollAnswerSelected(Context context, String key) {
        return ApiEngine.getBooleanValue(POLL_PREFIX + "selected_" + key, false);
    }

    public static int getPollVotesAnswer(Context context, String key) {
        return Math.max(0, ApiEngine.getIntValue(POLL_PREFIX + "votes_" + key, 0));
    }

    /**
     * Records an answer result: blockExtId + blockId is the poll's key prefix (issuer + poll id),
     * choiceIds the chosen answer id(s) (comma separated when multiple), choiceCount its votes.
     */
    public static void updatePollAnswerResult(Context context, String blockExtId, String blockId, String choiceIds, int choiceCount, boolean multiple) {
        for (String choice : choiceIds.split(",")) {
            String key = blockExtId + blockId + choice.trim();
            ApiEngine.putIntValue(POLL_PREFIX + "votes_" + key, choiceCount);
            ApiEngine.putBooleanValue(POLL_PREFIX + "selected_" + key, true);
            if (!multiple) {
                break;
            }
        }
    }

    public static void commitPollAnswerResult(Context context) {
        ApiEngine.commitIntDutyValues();
        ApiEngine.commitBooleanDutyValues();
    }

    // ---- article JSON -> ArticleFull ---------------------------------------------------------

    /**
     * An ArticleFull of the article JSON: id, issuer, url, title, lead, type, publishedAt,
     * modifiedAt, extra and origin as JSON text, and the content: a headline (title and cover
     * "image"), the date, the lead and then the article's own body.
     */
    static Object toArticleFull(JsonObject json) {
        try {
            Object article = Class.forName(ARTICLE_FULL, true, Articles.class.getClassLoader())
                    .getConstructor().newInstance();
            setField(article, "mId", string(json, "id"));
            setField(article, "mIssuer", string(json, "issuer"));
            setField(article, "mUrl", string(json, "url"));
            setField(article, "mTitle", string(json, "title"));
            setField(article, "mLead", string(json, "lead"));
            setField(article, "mAnnounce", string(json, "lead"));
            setField(article, "mType", json.has("type") ? string(json, "type") : "article");
            setField(article, "mPublishedAt", json.has("publishedAt") ? json.get("publishedAt").getAsLong() : 0L);
            setField(article, "mModifiedAt", json.has("modifiedAt") ? json.get("modifiedAt").getAsLong() : 0L);
            if (json.has("extra")) {
                setField(article, "mExtra", json.get("extra").toString());
            }
            if (json.has("origin")) {
                setField(article, "mOriginStr", json.get("origin").toString());
            }
            setField(article, "mContent", content(json).toString());
            return article;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray content(JsonObject json) {
        JsonArray content = new JsonArray();
        JsonArray body = json.has("body") && json.get("body").isJsonArray() ? json.getAsJsonArray("body") : new JsonArray();
        boolean hasHeadline = body.size() > 0 && body.get(0).isJsonObject()
                && "headline".equals(string(body.get(0).getAsJsonObject(), "type"));
        if (!hasHeadline && json.has("title")) {
            JsonObject headline = new JsonObject();
            headline.addProperty("type", "headline");
            headline.add("title", json.get("title"));
            if (json.has("image") && json.get("image").isJsonObject()) {
                headline.add("cover", json.get("image"));
            } else if (json.has("cover") && json.get("cover").isJsonObject()) {
                headline.add("cover", json.get("cover"));
            }
            content.add(headline);
            if (json.has("publishedAt")) {
                JsonObject date = new JsonObject();
                date.addProperty("type", "date");
                date.add("publishedAt", json.get("publishedAt"));
                content.add(date);
            }
            if (json.has("lead")) {
                JsonObject lead = new JsonObject();
                lead.addProperty("type", "lead");
                lead.add("lead", json.get("lead"));
                content.add(lead);
            }
        }
        content.addAll(body);
        return content;
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static String key(String issuer, String articleId) {
        return issuer + "/" + articleId;
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
