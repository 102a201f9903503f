package stubs.apiengine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native library "api_engine": its cache of feed blocks. A block is kept under
 * its complex id (section id + feed id + block id) as the list of article objects that the
 * articles source answered, page after page, with the URL of its next page. The lists are handed
 * to the app as its own classes (ArticleBundle of ArticleShort, with a NextPageItem at the end
 * while there is a next page), filled by AppObjects.
 *
 * The articles source answers {"articles": [...], "page": n, "limit": n, "next": url-or-null}.
 */
final class FeedBlocks {

    static final int MODE_UPDATE = 1;
    static final int MODE_NEXT_PAGE = 3;
    static final int MODE_EXTERNAL = 10;

    static final int RESULT_OK = 0;
    static final int RESULT_ERROR = 1;

    private static final String BUNDLE_CLASS = "ru.belrolia.reader4.data.article.ArticleBundle";
    private static final String ARTICLE_CLASS = "ru.belrolia.reader4.data.article.ArticleShort";
    private static final String NEXT_PAGE_CLASS = "ru.belrolia.reader4.data.article.NextPageItem";

    private static final class Block {
        final String complexId;
        String sectionId;
        String feedId;
        String blockId;
        final List<JsonObject> articles = new ArrayList<>();
        String next;
        /** The id of the block's next-page item, made on its first read after the block changed. */
        String nextPageId;

        Block(String complexId) {
            this.complexId = complexId;
        }
    }

    private static final Map<String, Block> blocks = new HashMap<>();

    private FeedBlocks() {
    }

    /**
     * The URL of the block's first page (mode 1: the source with the block's query arguments from
     * the handshake, its limit and page 1) or of its next page (mode 3: as the last answer gave
     * it). Null for a block the handshake does not name, or with no next page.
     */
    static synchronized String blockUrl(String sourceUrl, String complexId, int mode) {
        if (complexId == null) {
            return null;
        }
        if (mode == MODE_NEXT_PAGE) {
            Block block = blocks.get(complexId);
            return block == null ? null : block.next;
        }
        JsonObject blockJson = findHandshakeBlock(complexId);
        if (blockJson == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        JsonElement args = blockJson.get("dataUrlQueryArgs");
        if (args != null && args.isJsonObject()) {
            JsonObject argsObject = args.getAsJsonObject();
            if (argsObject.has("names") && argsObject.get("names").isJsonArray()
                    && argsObject.has("values") && argsObject.get("values").isJsonArray()) {
                JsonArray n = argsObject.getAsJsonArray("names");
                JsonArray v = argsObject.getAsJsonArray("values");
                for (int i = 0; i < n.size() && i < v.size(); i++) {
                    names.add(n.get(i).getAsString());
                    values.add(v.get(i).getAsString());
                }
            } else {
                for (Map.Entry<String, JsonElement> e : argsObject.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        names.add(e.getKey());
                        values.add(e.getValue().getAsString());
                    }
                }
            }
        }
        JsonElement limit = blockJson.get("limit");
        if (limit != null && limit.isJsonPrimitive() && !names.contains("limit")) {
            names.add("limit");
            values.add(limit.getAsString());
        }
        names.add("page");
        values.add("1");
        return ApiEngine.getPreparedUrl(sourceUrl, names.toArray(new String[0]), values.toArray(new String[0]));
    }

    /**
     * Keeps the articles of an answer for the block: mode 1 replaces the list, mode 3 appends the
     * page (articles already held are not added twice), mode 10 puts the fetched articles in the
     * place of the external articles they stand for. RESULT_ERROR when the JSON is not an answer.
     */
    static synchronized int update(String complexId, String sectionId, String feedId, String blockId, String json, int mode) {
        if (complexId == null || json == null) {
            return RESULT_ERROR;
        }
        JsonObject answer;
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonArray()) {
                answer = new JsonObject();
                answer.add("articles", root);
            } else if (root.isJsonObject()) {
                answer = root.getAsJsonObject();
            } else {
                return RESULT_ERROR;
            }
        } catch (RuntimeException e) {
            return RESULT_ERROR;
        }
        JsonElement list = answer.get("articles");
        if (list == null || !list.isJsonArray()) {
            return RESULT_ERROR;
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject()) {
                articles.add(e.getAsJsonObject());
            }
        }
        Block block = blocks.get(complexId);
        if (block == null) {
            block = new Block(complexId);
            blocks.put(complexId, block);
        }
        block.sectionId = sectionId;
        block.feedId = feedId;
        block.blockId = blockId;
        block.nextPageId = null;
        if (mode == MODE_EXTERNAL) {
            for (JsonObject fetched : articles) {
                String id = string(fetched, "id");
                for (int i = 0; i < block.articles.size(); i++) {
                    if (id != null && id.equals(string(block.articles.get(i), "externalId"))) {
                        block.articles.set(i, fetched);
                    }
                }
            }
            Articles.putBlock(complexId, toArray(block.articles));
            return RESULT_OK;
        }
        if (mode == MODE_NEXT_PAGE) {
            for (JsonObject article : articles) {
                if (indexOf(block.articles, string(article, "id")) < 0) {
                    block.articles.add(article);
                }
            }
        } else {
            block.articles.clear();
            block.articles.addAll(articles);
        }
        JsonElement next = answer.get("next");
        block.next = next != null && next.isJsonPrimitive() && !next.getAsString().isEmpty() ? next.getAsString() : null;
        Articles.putBlock(complexId, toArray(block.articles));
        return RESULT_OK;
    }

    /** Drops every kept block (the app's "clear cache"). */
    static synchronized void clear() {
        blocks.clear();
    }

    /** The block's articles as an ArticleBundle of ArticleShort (and a NextPageItem), or null. */
    static synchronized Object shortArticles(String complexId, boolean externalOnly) {
        Block block = complexId == null ? null : blocks.get(complexId);
        if (block == null) {
            return null;
        }
        Object bundle = AppObjects.newInstance(BUNDLE_CLASS);
        AppObjects.setField(bundle, "mBlockId", block.blockId);
        AppObjects.setField(bundle, "mSectionId", block.sectionId);
        AppObjects.setField(bundle, "mFeedId", block.feedId);
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) AppObjects.call(bundle, "getList");
        for (JsonObject article : block.articles) {
            if (externalOnly && (string(article, "externalId") == null || string(article, "externalIssuer") == null)) {
                continue;
            }
            list.add(AppObjects.fromJson(ARTICLE_CLASS, article));
        }
        if (!externalOnly && block.next != null) {
            // As an engine does, the block keeps one next-page item (its id holds the time it was
            // made) until the block changes.
            Object nextPage = AppObjects.newInstance(NEXT_PAGE_CLASS, block.complexId);
            if (block.nextPageId == null) {
                block.nextPageId = (String) AppObjects.call(nextPage, "getId");
            }
            AppObjects.setField(nextPage, "mId", block.nextPageId);
            list.add(nextPage);
        }
        return bundle;
    }

    private static JsonObject findHandshakeBlock(String complexId) {
        JsonObject handshake = ApiEngine.storedHandshake();
        if (handshake == null || !handshake.has("sections") || !handshake.get("sections").isJsonArray()) {
            return null;
        }
        for (JsonElement sectionElement : handshake.getAsJsonArray("sections")) {
            if (!sectionElement.isJsonObject()) {
                continue;
            }
            JsonObject section = sectionElement.getAsJsonObject();
            JsonElement feeds = section.get("feeds");
            if (feeds == null || !feeds.isJsonArray()) {
                continue;
            }
            for (JsonElement feedElement : feeds.getAsJsonArray()) {
                if (!feedElement.isJsonObject()) {
                    continue;
                }
                JsonObject feed = feedElement.getAsJsonObject();
                JsonElement feedBlocks = feed.get("blocks");
                if (feedBlocks == null || !feedBlocks.isJsonArray()) {
                    continue;
                }
                for (JsonElement blockElement : feedBlocks.getAsJsonArray()) {
                    if (!blockElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject block = blockElement.getAsJsonObject();
                    String id = string(section, "id") + string(feed, "id") + string(block, "id");
                    if (complexId.equalsIgnoreCase(id)) {
                        return block;
                    }
                }
            }
        }
        return null;
    }

    private static int indexOf(List<JsonObject> articles, String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (id.equals(string(articles.get(i), "id"))) {
                return i;
            }
        }
        return -1;
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonArray toArray(List<JsonObject> articles) {
        JsonArray array = new JsonArray();
        for (JsonObject article : articles) {
            array.add(article);
        }
        return array;
    }
}
