/*
 * Holds the app's single in-memory Handshake, the server configuration of sections, feeds, blocks,
 * source URLs and extras, in the static field handshake; most reads and writes of it happen inside
 * synchronized(LOCK). fetchHandshake downloads the handshake and parses it with Gson, and
 * prepareHandshake stamps block ids and paging flags. The handshake JSON and the fetch time are
 * then persisted through ApiEngineHelper. restoreHandshake reloads that JSON, and scheduleRefresh
 * starts a delayed fetch when the saved time is more than a minute old. The feed and extras
 * getters return copies made by a JSON round trip or deepCopy, not the objects held in handshake.
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.GdprInfo;
import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.data.hs.Section;
import ru.belrolia.reader4.data.menu.MenuInfoBundle;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader5.util.DataUtils;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

/**
 * Build constants; code guarded by DEBUG is skipped in this build.
 * Class holding constants and calculated values
 */
public final class AppConfig {
  public static final String APPLICATION_ID = "uk.co.senab.photoview";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final boolean DEBUG = false;


    public static final String TAG = "me0";
    /**
     * LOCK guards handshake, tagFeed, loading and forceReload. Every place shown here that assigns
     * handshake does so under it, so getters holding it cannot see the object swapped while they
     * walk its sections.
     */
    public static final Object LOCK = new Object();

    /**
     * Null until restoreHandshake, fetchHandshake or saveHandshake sets it, and reset to null by
     * clearCachedHandshake. Nearly every getter treats null as no data and returns null, false or
     * an empty list.
     */
    public static Handshake handshake;

    /**
     * Assigned only by makeTagFeed and handed out as a copy by getTagFeed.
     */
    public static Feed tagFeed;

    public static final String URL_KEY = "url";

    public static final String[] HANDSHAKE_ARG_NAMES = {"family", "platform", "version", "edition"};

    /**
     * Paired by index with HANDSHAKE_ARG_NAMES. The version entry is read once, when AppConfig is
     * first initialised, through ReaderApp.getInstance(). Index 3 holds the edition, which
     * fetchHandshakeForEdition overwrites.
     */
    public static final String[] HANDSHAKE_ARG_VALUES =
            {"radio", "android", FontSizeUtil.getVersionName(ReaderApp.getInstance()), "ru-ru"};

    /**
     * True while a fetch is scheduled or running. scheduleRefresh checks it to avoid starting a
     * second fetch, and fetchHandshake clears it on each of its return paths.
     */
    public static boolean loading = false;

    /**
     * When the system property reader.handshake.url is set, it replaces the built-in default
     * endpoint.
     */
    public static String getHandshakeUrl() { return System.getProperty("reader.handshake.url", "https://api.news.example/handshake"); }

    /**
     * When true, the next fetchHandshake persists the new handshake and swaps it in even though
     * one is already loaded, instead of storing it as pending.
     */
    public static volatile boolean forceReload = false;

    /**
     * Returns a copy of the current tag feed, or null if it has no blocks.
     */
    @Nullable
    public static Feed getTagFeed() {
        Feed feed = null;
        // The copy is made by serialising tagFeed to JSON and parsing it back while LOCK is held;
        // an exception is logged and also yields null.
        synchronized (LOCK) {
            if (tagFeed != null && tagFeed.getBlocks() != null && !tagFeed.getBlocks().isEmpty()) {
                try {
                    String json = JsonUtils.toJson(tagFeed);
                    if (!TextUtils.isEmpty(json)) {
                        feed = JsonUtils.fromJson(json, Feed.class);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        return feed;
    }

    /**
     * Case-sensitive substring test: an id such as top_magick_2 matches, and a null id never does.
     */
    public static boolean isMagickFeed(@Nullable String feedId) {
        return feedId != null && feedId.contains("magick");
    }


    /**
     * Walks sections in order, skipping those without feeds, id or title and the watch section.
     * Inside them it skips feeds that are magick or lack blocks, id, title or an articles block.
     * The first feed that passes is copied as a fallback, and the first one with isDefault set
     * wins. Example: if section A's first valid feed is not default and section B holds a default
     * feed, B's feed is returned; with no default feed anywhere, A's feed is returned.
     */
    @Nullable
    public static Feed getDefaultFeed() {
        Feed feedFirst = null;
        Feed feedWithDefaultTrue = null;
        synchronized (LOCK) {
            if (handshake != null) {
                List<Section> sections = handshake.getSections();
                if (sections != null) {
                    out:
                    for (Section section : sections) {
                        if (feedWithDefaultTrue != null) {
                            break;
                        }
                        if (section.getFeeds() == null
                                || "watch".equalsIgnoreCase(section.getId())
                                || TextUtils.isEmpty(section.getId())
                                || TextUtils.isEmpty(section.getTitle()))
                            continue;

                        List<Feed> feeds = section.getFeeds();
                        for (Feed feed : feeds) {

                            if (isMagickFeed(feed.getId()) ||
                                    feed.getBlocks() == null
                                    || feed.getBlocks().isEmpty()
                                    || TextUtils.isEmpty(feed.getId())
                                    || TextUtils.isEmpty(feed.getTitle())) {
                                continue;
                            }
                            // without articles blocks is invalid
                            boolean hasArticleBlock = false;
                            for (Block b : feed.getBlocks()) {
                                if (hasArticleBlock) {
                                    break;
                                }
                                if ("articles".equalsIgnoreCase(b.getContentType())) {
                                    hasArticleBlock = true;
                                }
                            }
                            if (!hasArticleBlock) {
                                continue;
                            }
                            // Only the first qualifying feed is copied into the fallback, so later
                            // non-default feeds never replace it. If that feed's JSON is empty, it
                            // is skipped, and the next qualifying feed can become the fallback.
                            if (feedFirst == null) {
                                String json = JsonUtils.toJson(feed);
                                if (!TextUtils.isEmpty(json)) {
                                    feedFirst = JsonUtils.fromJson(json, Feed.class);
                                } else {
                                    continue;
                                }
                            }

                            // Breaking out of both loops here ends the search at the first default
                            // feed, in section order and then feed order.
                            if (feed.isDefault()) {
                                String json = JsonUtils.toJson(feed);
                                if (!TextUtils.isEmpty(json)) {
                                    feedWithDefaultTrue = JsonUtils.fromJson(json, Feed.class);
                                } else {
                                    continue;
                                }
                                break out;
                            }
                        }
                    }
                }
            }
        }


        // The default feed is preferred. Null comes back only when no handshake is loaded or no
        // feed passed the filters.
        return feedWithDefaultTrue != null ? feedWithDefaultTrue : feedFirst;
    }

    /**
     * Appends each name/value pair whose name is not yet present, compared ignoring case, and
     * returns a new UrlQueryArgs; existing values are never overwritten. Example: existing
     * [issuer=a] with names [Issuer, id] and values [b, 7] gives [issuer=a, id=7]. A name repeated
     * within names is added only once, because each added name joins the list that later names are
     * checked against.
     */
    public static UrlQueryArgs mergeUrlQueryArgs(@NotNull UrlQueryArgs existing,
                                                 @NotNull String[] names,
                                                 @NotNull String[] values) {
        // Mismatched lengths or empty input return null rather than the existing args, so callers
        // must handle null.
        if (names.length != values.length || values.length == 0) {
            return null;
        }

        // Copied into ArrayLists because Arrays.asList views are fixed-size and add would throw;
        // existing must therefore supply non-null name and value arrays.
        List<String> argNames = new ArrayList<>(Arrays.asList(existing.getNames()));
        List<String> argValues = new ArrayList<>(Arrays.asList(existing.getValues()));

        for (int i = 0; i < names.length; ++i) {
            String argName = names[i];
            boolean argFound = false;
            for (String name : argNames) {
                if (name.equalsIgnoreCase(argName)) {
                    argFound = true;
                    break;
                }
            }
            if (!argFound) {
                argNames.add(argName);
                argValues.add(values[i]);
            }
        }
        return new UrlQueryArgs(argNames.toArray(new String[0]), argValues.toArray(new String[0]));
    }

    /**
     * Reads the announcement from the handshake's app life-cycle extras under LOCK. If that is
     * missing, null or empty, the default_announcement string resource is used instead, looked up
     * outside the lock. A failed resource lookup gives an empty string.
     */
    @NotNull
    @AnyThread
    public static String getAnnouncement2(@NotNull final Context context) {
        String announcement = "";
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getAppLifeCycle() != null) {
                announcement = handshake.getExtra().getAppLifeCycle().getAnnouncement();
            }
        }

        if (TextUtils.isEmpty(announcement)) {
            try {
                announcement = context.getResources().getString(R.string.default_announcement);
            } catch (Exception exception) {
                announcement = "";
            }
        }

        return announcement;
    }

    /**
     * Fetches and prepares the handshake for the given edition without storing it.
     *
     * @param edition edition e.g. ru, ua, en etc
     * @return the handshake, or null on failure
     */
    @Nullable
    @WorkerThread
    public static Handshake fetchHandshakeForEdition(@NotNull final String edition) {
        // Writes the edition into the shared HANDSHAKE_ARG_VALUES before the URL is built and
        // never restores it, so later fetchHandshake calls request this edition too.
        HANDSHAKE_ARG_VALUES[3] = edition;
        final String url = ApiEngineHelper.getInstance().
                getPreparedUrl(getHandshakeUrl(), HANDSHAKE_ARG_NAMES, HANDSHAKE_ARG_VALUES);

        if (TextUtils.isEmpty(url)) {
            synchronized (LOCK) {
                loading = false;
            }
            return null;
        }

        final RequestResult handshakeResult = NetworkWrapper.
                getNetworkResult(url, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()), null);

        if (handshakeResult == null || TextUtils.isEmpty(handshakeResult.result)) {
            synchronized (LOCK) {
                loading = false;
            }
            return null;
        }

        Handshake internalHandshake;
        // Registering UrlQueryArgsDeserializer makes Gson build query-arg objects through it
        // instead of by reflection. Malformed JSON makes fromJson throw, which is caught and
        // turned into null.
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(UrlQueryArgs.class, new UrlQueryArgsDeserializer()).create();

        try {
            internalHandshake = gson.fromJson(handshakeResult.result, Handshake.class);
        } catch (Exception e) {
            internalHandshake = null;
        }
        if (internalHandshake == null) {
            return null;
        }

        // Unlike fetchHandshake, the prepared result is neither persisted nor assigned to
        // handshake; saveHandshake can be used to store it.
        prepareHandshake(internalHandshake);

        return internalHandshake;
    }

    /**
     * Assigns complex ids to the blocks and allows paging on the last block of each feed
     * that has query args.
     */
    public static void prepareHandshake(@NotNull Handshake handshake) {
        List<Section> sections = handshake.getSections();
        if (sections != null) {
            for (Section section : sections) {
                // Sections that are null, have no feeds, are the watch section or lack an id or
                // title are left untouched, so their blocks receive no complex id and no paging
                // flag.
                if (section == null
                        || section.getFeeds() == null
                        || "watch".equalsIgnoreCase(section.getId())
                        || TextUtils.isEmpty(section.getId())
                        || TextUtils.isEmpty(section.getTitle())) {
                    continue;
                }
                List<Feed> feeds = section.getFeeds();

                for (Feed feed : feeds) {
                    if (TextUtils.isEmpty(feed.getId())
                            || TextUtils.isEmpty(feed.getTitle())) {
                        continue;
                    }
                    // without blocks is invalid
                    if (feed.getBlocks() == null
                            || feed.getBlocks().isEmpty()) {
                        continue;
                    }
                    if ("main".equalsIgnoreCase(feed.getId())) {
                        // Appends a zero-width space, changing the title string but not what is
                        // displayed. Each call of prepareHandshake on the same object appends
                        // another one.
                        feed.setTitle(feed.getTitle() + "\u200b");
                    }
                    Block nextPageBlock = null;
                    for (Block block : feed.getBlocks()) {
                        if (TextUtils.isEmpty(block.getId())) {
                            continue;
                        }

                        // Plain concatenation with no separator. Example: section news, feed top
                        // and block b1 give newstopb1, the value findFeedByBlockId matches
                        // against.
                        block.setComplexId(section.getId() + feed.getId() + block.getId());
                        block.setSectionId(section.getId());
                        block.setFeedId(feed.getId());

                        // Every block with non-empty query-arg names and values overwrites
                        // nextPageBlock. Example: with blocks a (args), b (no args) and c (args),
                        // only c is marked, and a keeps its parsed flag.
                        if (block.getDataUrlQueryArgs() != null &&
                                block.getDataUrlQueryArgs().getNames() != null &&
                                block.getDataUrlQueryArgs().getNames().length != 0 &&
                                block.getDataUrlQueryArgs().getValues() != null &&
                                block.getDataUrlQueryArgs().getValues().length != 0) {
                            nextPageBlock = block;
                        }
                    }

                    if (nextPageBlock != null) {
                        nextPageBlock.setNextPageAllowed(true);
                    }
                }
            }
        }
    }

    /**
     * Builds a one-block articles feed for a search. A query of exactly three space-separated
     * words starting with /id, in any case, becomes issuer and id arguments; for example, /id abc
     * 42 gives issuer=abc and id=42. Any other query becomes issuer and query arguments. Null is
     * returned for empty input.
     */
    @Nullable
    @AnyThread
    public static Feed buildSearchFeed(@Nullable String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        Feed searchFeed = null;
        String searchIssuer = null;
        String[] argNames = new String[2];
        String[] argValues = new String[2];

        String[] idQuery = query.split(" ");
        if (idQuery.length == 3 && "/id".equalsIgnoreCase(idQuery[0])) {
            searchFeed = new Feed();
            argNames[0] = "issuer";
            argValues[0] = idQuery[1];
            argNames[1] = "id";
            argValues[1] = idQuery[2];
        } else {
            // The search source URL's issuer query parameter, when present, overrides the
            // handshake issuer. Example: a query string issuer=x&lang=y gives x. A parameter like
            // issuer= with no value splits into one part and is ignored.
            String searchUrl = getSourceUrl(120);
            URL searchUri = null;
            try {
                searchUri = new URL(searchUrl);
            } catch (MalformedURLException e) {
                // A malformed search URL is only printed, and the handshake issuer is used
                // instead.
                e.printStackTrace();
            }
            if (searchUri != null) {
                String query1 = searchUri.getQuery();
                if (!TextUtils.isEmpty(query1)) {
                    String[] split = query1.split("&");
                    if (split.length > 0) {
                        for (String s : split) {
                            if (s.contains("issuer")) {
                                String[] split1 = s.split("=");
                                if (split1.length == 2) {
                                    searchIssuer = split1[1];
                                }
                            }
                        }
                    }
                }
            }

            // A plain search needs a loaded handshake with a non-empty issuer. Without one,
            // searchFeed stays null and null is returned, whatever the search URL held.
            synchronized (LOCK) {
                if (handshake != null && !TextUtils.isEmpty(handshake.getIssuer())) {
                    searchFeed = new Feed();
                    argNames[0] = "issuer";
                    if (TextUtils.isEmpty(searchIssuer)) {
                        argValues[0] = handshake.getIssuer();
                    } else {
                        argValues[0] = searchIssuer;
                    }
                }
            }
            argNames[1] = "query";
            argValues[1] = query;
        }

        if (searchFeed == null) {
            return null;
        }
        Block searchBlock = new Block();
        // Every search feed built here carries these same fixed ids; only the query args differ
        // between them.
        searchBlock.setComplexId("searchsearchsearch");
        searchBlock.setFeedId("search");
        searchBlock.setSectionId("search");
        searchBlock.setId("search");
        searchBlock.setContentType("articles");
        searchBlock.setNextPageAllowed(true);
        searchBlock.setUrlQueryArgs(new UrlQueryArgs(argNames, argValues));
        List<Block> blocks = new ArrayList<>();
        blocks.add(searchBlock);

        searchFeed.setBlocks(blocks);
        searchFeed.setId("search");

        return searchFeed;
    }

    /**
     * Returns a JSON round-trip copy of the GDPR extras, or null when the handshake, its extras or
     * the GDPR info is missing, or when copying throws.
     */
    @Nullable
    @AnyThread
    public static GdprInfo getGdprInfo2() {
        GdprInfo gdprInfo = null;
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getGdprInfo() != null) {
                try {
                    String json = JsonUtils.toJson(handshake.getExtra().getGdprInfo());
                    if (!TextUtils.isEmpty(json)) {
                        gdprInfo = JsonUtils.fromJson(json, GdprInfo.class);
                    }
                } catch (Exception exception) {
                    gdprInfo = null;
                }
            }
        }
        return gdprInfo;
    }

    /**
     * Returns the raw string from the extras; null covers both a missing handshake and a missing
     * value.
     */
    @Nullable
    @AnyThread
    public static String getPrivacyPolicyVersion2() {
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getPrivacyPolicyVersion() != null) {
                return handshake.getExtra().getPrivacyPolicyVersion();
            }
        }
        return null;
    }

    /**
     * Removes the persisted handshake JSON, its fetch timestamp and the pending new_hs copy,
     * commits the changes, then drops the in-memory handshake. With the timestamp gone, the next
     * scheduleRefresh reads 0 and treats the data as stale.
     */
    @AnyThread
    public static void clearCachedHandshake() {
        ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
        ApiEngineHelper.getInstance().removeLongValue(String.valueOf(746430218));

        ApiEngineHelper.getInstance().removeStringValue("new_hs");
        ApiEngineHelper.getInstance().commitDutyValues();
        synchronized (LOCK) {
            handshake = null;
        }
    }

    /**
     * False whenever the handshake, its extras or the life-cycle info is absent, so an unloaded
     * configuration never reports the app as discontinued.
     */
    @AnyThread
    public static boolean isDiscontinuedApp2() {
        synchronized (LOCK) {
            return handshake != null
                    && handshake.getExtra() != null
                    && handshake.getExtra().getAppLifeCycle() != null
                    && handshake.getExtra().getAppLifeCycle().isDiscontinuedApp();
        }
    }

    /**
     * Same null rules as isDiscontinuedApp2, reading the deprecated flag instead.
     */
    @AnyThread
    public static boolean isDeprecatedApp2() {
        synchronized (LOCK) {
            return handshake != null
                    && handshake.getExtra() != null
                    && handshake.getExtra().getAppLifeCycle() != null
                    && handshake.getExtra().getAppLifeCycle().isDeprecatedApp();
        }
    }

    /**
     * Copies the extras by JSON round trip; unlike getGdprInfo2, a failed copy is logged through
     * ErrorLogger before null is returned.
     */
    @Nullable
    @AnyThread
    public static RelapInfo getRelapInfo() {
        RelapInfo relapInfo = null;
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getRelap() != null) {
                try {
                    String json = JsonUtils.toJson(handshake.getExtra().getRelap());
                    if (!TextUtils.isEmpty(json)) {
                        relapInfo = JsonUtils.fromJson(json, RelapInfo.class);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        return relapInfo;
    }

    /**
     * Off unless a handshake with extras is loaded and its flag is set.
     */
    @AnyThread
    public static boolean isArticleFeedCellTrackingEnabled2() {
        synchronized (LOCK) {
            return handshake != null
                    && handshake.getExtra() != null
                    && handshake.getExtra().isArticleFeedCellTrackingEnabled();
        }
    }

    /**
     * Null unless the whole chain of handshake, extras, recommendations and service is present; an
     * empty service string is returned as it is.
     */
    @Nullable
    @AnyThread
    public static String getRecommendationsService() {
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null && handshake.getExtra().getRecommendations().getService() != null) {
                return handshake.getExtra().getRecommendations().getService();
            }
        }
        return null;
    }

    /**
     * This getter and the two after it return a provider id only when it is non-empty, otherwise
     * null, so callers need not test for empty strings.
     */
    @Nullable
    @AnyThread
    public static String getEngageyaPubId() {
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null && handshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(
                    handshake.getExtra().getRecommendations().getEngageya().getPubid())) {
                return handshake.getExtra().getRecommendations().getEngageya().getPubid();
            }
        }
        return null;
    }

    @Nullable
    @AnyThread
    public static String getEngageyaWid() {
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null && handshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(
                    handshake.getExtra().getRecommendations().getEngageya().getWid())) {
                return handshake.getExtra().getRecommendations().getEngageya().getWid();
            }
        }
        return null;
    }

    @Nullable
    @AnyThread
    public static String getEngageyaWebId() {
        synchronized (LOCK) {
            if (handshake != null && handshake.getExtra() != null && handshake.getExtra().getRecommendations() != null && handshake.getExtra().getRecommendations().getEngageya() != null && !TextUtils.isEmpty(
                    handshake.getExtra().getRecommendations().getEngageya().getWebid())) {
                return handshake.getExtra().getRecommendations().getEngageya().getWebid();
            }
        }
        return null;
    }

    /**
     * assertWorkerThread checks the calling thread first. postHandshakeEvent is called before the
     * stored JSON is read, so the posted runnable may run before handshake is set.
     */
    @WorkerThread
    public static void restoreHandshake() {
        ThreadUtils.INSTANCE.assertWorkerThread();

        postHandshakeEvent();

        // An empty value means nothing has been persisted, and the in-memory handshake is left as
        // it is.
        final String json = ApiEngineHelper.getInstance().getStringValue(String.valueOf(-1437692969), "");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Handshake oldHandshake;
        try {
            oldHandshake = JsonUtils.fromJson(json, Handshake.class);
        } catch (Exception e) {
            // Unparseable stored JSON is deleted and committed, so the next restore does not meet
            // it again; handshake is left unchanged.
            ApiEngineHelper.getInstance().removeStringValue(String.valueOf(-1437692969));
            ApiEngineHelper.getInstance().commitStringDutyValues();
            return;
        }
        synchronized (LOCK) {
            // Replaces whatever is in memory, including a handshake that a fetch may have set
            // meanwhile.
            handshake = oldHandshake;
        }
    }

    /**
     * fetches handshake from server on worker thread and persists it; it replaces the in memory
     * handshake if none is loaded or a reload is forced, otherwise a changed one is kept as pending
     *
     * @return null on success, an error description or an empty string otherwise
     */
    @SuppressLint("ApplySharedPref")
    @WorkerThread
    public static String fetchHandshake() {
        ThreadUtils.INSTANCE.assertWorkerThread();

        synchronized (LOCK) {
            // Set first, so a scheduleRefresh running at the same time sees a fetch in progress;
            // every return below resets it.
            loading = true;
        }

        final String url = ApiEngineHelper.getInstance().getPreparedUrl(getHandshakeUrl(), HANDSHAKE_ARG_NAMES, HANDSHAKE_ARG_VALUES);
        if (TextUtils.isEmpty(url)) {
            synchronized (LOCK) {
                loading = false;
            }
            // Failure results differ. A missing URL or a parse error returns a localized
            // description, an empty network result returns an empty string, and only success
            // returns null.
            return ReaderApp.getInstance().getResources().getString(R.string.hs_err_desc_no_url);
        }

        final RequestResult handshakeResult = NetworkWrapper.
                getNetworkResult(url, ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()), null);

        if (handshakeResult == null || TextUtils.isEmpty(handshakeResult.result)) {
            synchronized (LOCK) {
                loading = false;
            }
            return "";
        }

        Handshake internalHandshake;
        // Same Gson setup as fetchHandshakeForEdition; pretty printing affects only output, not
        // parsing.
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(UrlQueryArgs.class, new UrlQueryArgsDeserializer()).create();

        try {
            internalHandshake = gson.fromJson(handshakeResult.result, Handshake.class);
        } catch (Exception e) {
            internalHandshake = null;
        }
        if (internalHandshake == null) {
            synchronized (LOCK) {
                loading = false;
            }
            return ReaderApp.getInstance().getResources().getString(R.string.hs_err_desc_parse);
        }


        boolean handshakeAvailable = false;
        prepareHandshake(internalHandshake);

        // The fetch time is saved on every successful parse, even when the new handshake is kept
        // only as pending, so scheduleRefresh waits another minute either way.
        ApiEngineHelper.getInstance().putLongValue(String.valueOf(746430218), System.currentTimeMillis());
        ApiEngineHelper.getInstance().commitLongDutyValues();

        synchronized (LOCK) {
            // On first load or forced reload, the JSON is persisted and the new handshake swapped
            // in. Otherwise a handshake that differs from the current one by equals is flagged and
            // stored under new_hs, leaving the in-memory one as it is; an equal one changes
            // nothing.
            if (handshake == null || forceReload) {
                final String oldHs = JsonUtils.toJson(internalHandshake);
                if (!TextUtils.isEmpty(oldHs)) {
                    ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), oldHs);
                    ApiEngineHelper.getInstance().commitStringDutyValues();
                }
                handshake = internalHandshake;
            } else if (!internalHandshake.equals(handshake)) {
                handshakeAvailable = true;
            }
        }

        if (handshakeAvailable) {
            ApiEngineHelper.getInstance().putStringValue("new_hs", JsonUtils.toJson(internalHandshake));
            ApiEngineHelper.getInstance().commitStringDutyValues();
        }

        synchronized (LOCK) {
            loading = false;
        }
        return null;
    }

    /**
     * Maps a numeric source id to one URL from the handshake's sources. Null comes back when no
     * handshake or sources are loaded, for an id with no branch, or when ids 380, 390 or 400 find
     * no GDPR source. Example: 120 returns getSearch(), which buildSearchFeed parses for its
     * issuer.
     */
    @Nullable
    @AnyThread
    public static String getSourceUrl(int sourceId) {
        synchronized (LOCK) {
            if (handshake == null || handshake.getSources() == null) {
                return null;
            }
            if (sourceId == 10) {
                return handshake.getSources().getLike();
            } else if (sourceId == 20) {
                return handshake.getSources().getDislike();
            } else if (sourceId == 30) {
                return handshake.getSources().getExtra();
            } else if (sourceId == 80) {
                return handshake.getSources().getTerms();
            } else if (sourceId == 90) {
                return handshake.getSources().getPrivacy();
            } else if (sourceId == 430) {
                return handshake.getSources().getCookie();
            } else if (sourceId == 70) {
                return handshake.getSources().getAbout();
            } else if (sourceId == 40) {
                return handshake.getSources().getArticles();
            } else if (sourceId == 50) {
                return handshake.getSources().getComments();
            } else if (sourceId == 100) {
                return handshake.getSources().getPolls();
            } else if (sourceId == 110) {
                return handshake.getSources().getFeedback();
            } else if (sourceId == 60) {
                return handshake.getSources().getRadio();
            } else if (sourceId == 120) {
                return handshake.getSources().getSearch();
            } else if (sourceId == 130) {
                return handshake.getSources().getImages();
            } else if (sourceId == 140) {
                return handshake.getSources().getGeo();
            } else if (sourceId == 150) {
                return handshake.getSources().getReactions();
            } else if (sourceId == 160) {
                return handshake.getSources().getGuess();
            } else if (sourceId == 170) {
                return handshake.getSources().getImpressum();
            } else if (sourceId == 180) {
                return handshake.getSources().getUserProfile();
            } else if (sourceId == 190) {
                return handshake.getSources().getChatMessages();
            } else if (sourceId == 210) {
                return handshake.getSources().getChatMessageReactions();
            } else if (sourceId == 220) {
                return handshake.getSources().getChatSocketUrl();
            } else if (sourceId == 230) {
                return handshake.getSources().getLoginViaEmail();
            } else if (sourceId == 240) {
                return handshake.getSources().getLoginViaFacebook();
            } else if (sourceId == 250) {
                return handshake.getSources().getLoginViaVkontakte();
            } else if (sourceId == 260) {
                return handshake.getSources().getProfileExternalUrl();
            } else if (sourceId == 270) {
                return handshake.getSources().getRegistrationExternalUrl();
            } else if (sourceId == 280) {
                return handshake.getSources().getPasswordRecoveryExternalUrl();
            } else if (sourceId == 290) {
                // Id 290 is the only one with a fallback: a null or empty value becomes a fixed
                // default URL.
                String oneSignalSource = handshake.getSources().getOneSignalUrl();
                if (TextUtils.isEmpty(oneSignalSource)) {
                    oneSignalSource = "https://onesignal.com";
                }
                return oneSignalSource;
            } else if (sourceId == 300) {
                return handshake.getSources().getPopularLists();
            } else if (sourceId == 301) {
                return handshake.getSources().getSearchLists();
            } else if (sourceId == 320) {
                return handshake.getSources().getInformer();
            } else if (sourceId == 310) {
                return handshake.getSources().getListSuggestion();
            } else if (sourceId == 340) {
                return handshake.getSources().getAccount();
            } else if (sourceId == 360) {
                return handshake.getSources().getPodcastPlaylist();
            } else if (sourceId == 350) {
                return handshake.getSources().getChat();
            } else if (sourceId == 370) {
                return handshake.getSources().getCommentingRules();
            } else if (sourceId == 410) {
                return handshake.getSources().getLists();
            } else if (sourceId == 420) {
                return handshake.getSources().getBroadcasting();
            } else if (sourceId == 380) {
                if (handshake.getSources().getGdprSource() != null) {
                    return handshake.getSources().getGdprSource().getPrivacy();
                }
            } else if (sourceId == 390) {
                if (handshake.getSources().getGdprSource() != null) {
                    return handshake.getSources().getGdprSource().getCookie();
                }
            } else if (sourceId == 400) {
                if (handshake.getSources().getGdprSource() != null) {
                    return handshake.getSources().getGdprSource().getFeedbackPrivacyPolicy();
                }
            } else if (sourceId == 440) {
                return handshake.getSources().getPrivacyFeedbackWeb();
            }
        }
        return null;
    }

    /**
     * Reads handshake directly, outside LOCK and without a null check, so it must only be called
     * once a handshake is loaded; otherwise it throws NullPointerException.
     */
    public static String getIssuer() {
        return handshake.getIssuer();
    }

    @AnyThread
    public static boolean hasHandshake() {
        synchronized (LOCK) {
            return (handshake != null);
        }
    }

    public static void setForceReload(boolean reload) {
        synchronized (LOCK) {
            forceReload = reload;
        }
    }

    /**
     * Collects copies of feeds from sections marked customizable that have an id and a title. A
     * feed must have an id, a title, a non-magick id and at least one articles block. Unlike
     * getMainMenuFeeds, this does not exclude the watch section by id, nor the main and daynews
     * feeds.
     */
    @NotNull
    @AnyThread
    public static ArrayList<Feed> getCustomizableFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null
                            || !section.isCustomizable()
                            || TextUtils.isEmpty(section.getId())
                            || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }
                    List<Feed> sectionFeeds = section.getFeeds();
                    for (Feed feed : sectionFeeds) {
                        if (TextUtils.isEmpty(feed.getId())
                                || TextUtils.isEmpty(feed.getTitle())
                                || isMagickFeed(feed.getId())
                                || feed.getBlocks() == null
                                || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        // without articles blocks is invalid
                        boolean hasArticleBlock = false;
                        for (Block b : feed.getBlocks()) {
                            if ("articles".equalsIgnoreCase(b.getContentType())) {
                                hasArticleBlock = true;
                            }
                        }
                        if (!hasArticleBlock) {
                            continue;
                        }

                        String json = JsonUtils.toJson(feed);
                        // A feed whose JSON is empty is dropped rather than added as null.
                        if (!TextUtils.isEmpty(json)) {
                            feeds.add(JsonUtils.fromJson(json, Feed.class));
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Like getCustomizableFeeds, but over all non-watch sections with an id and a title. The
     * settings_ordered_main preference decides which feed is hidden: value 1 hides daynews, and
     * any other value, including the default 0, hides main.
     */
    @NotNull
    @AnyThread
    public static ArrayList<Feed> getMainMenuFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        int menuType = 0;
        // The preference is read before LOCK is taken, so the menu type stays fixed for the whole
        // walk.
        if (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1) {
            menuType = 1;
        }
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null
                            || "watch".equalsIgnoreCase(section.getId())
                            || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                        continue;
                    }
                    List<Feed> sectionFeeds = section.getFeeds();
                    for (Feed feed : sectionFeeds) {
                        // A feed with a null id passes isMagickFeed and both equalsIgnoreCase
                        // checks here and is dropped by the id test below.
                        if (isMagickFeed(feed.getId())
                                || (menuType != 0 && "daynews".equalsIgnoreCase(feed.getId()))
                                || (menuType == 0 && "main".equalsIgnoreCase(feed.getId()))) {
                            continue;
                        }
                        // без блоков невалидно
                        if (feed.getBlocks() == null
                                || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }
                        // without articles blocks is invalid
                        boolean hasArticleBlock = false;
                        for (Block b : feed.getBlocks()) {
                            if ("articles".equalsIgnoreCase(b.getContentType())) {
                                hasArticleBlock = true;
                            }
                        }
                        if (!hasArticleBlock) {
                            continue;
                        }

                        String json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) {
                            feeds.add(JsonUtils.fromJson(json, Feed.class));
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Collects copies of promotable feeds whose banner has not been closed according to the
     * per-feed preference. A feed with a URL is taken once it passes those checks, skipping the
     * block, id and title tests. A feed without one needs an id, a title and an articles block.
     * Sections need feeds and an id and must not be watch; their titles are not checked.
     */
    public static ArrayList<Feed> getPromoFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0);
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null
                            || "watch".equalsIgnoreCase(section.getId())
                            || TextUtils.isEmpty(section.getId())) {
                        continue;
                    }
                    List<Feed> sectionFeeds = section.getFeeds();
                    for (Feed feed : sectionFeeds) {
                        if (isMagickFeed(feed.getId())) {
                            continue;
                        }
                        if (!feed.isIsPromotable()) {
                            continue;
                        }
                        // The key is the prefix joined to the feed id; for example, feed sport
                        // reads PROMO_FEED_BANNER_CLOSE_CLICKEDsport.
                        if (ApiEngineHelper.getInstance().getBooleanValue("PROMO_FEED_BANNER_CLOSE_CLICKED" + feed.getId(), false)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(feed.getUrl())) {
                            String json = JsonUtils.toJson(feed);
                            if (!TextUtils.isEmpty(json)) {
                                feeds.add(JsonUtils.fromJson(json, Feed.class));
                            } else {
                                continue;
                            }
                            // Stops a URL feed from being added a second time by the block path
                            // below.
                            continue;
                        }
                        // без блоков невалидно
                        if (feed.getBlocks() == null
                                || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }
                        // without articles blocks is invalid
                        boolean hasArticleBlock = false;
                        for (Block b : feed.getBlocks()) {
                            if ("articles".equalsIgnoreCase(b.getContentType())) {
                                hasArticleBlock = true;
                            }
                        }
                        if (!hasArticleBlock) {
                            continue;
                        }

                        String json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) {
                            feeds.add(JsonUtils.fromJson(json, Feed.class));
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Copies every feed flagged widgetable that has an id and a title, from every section with
     * feeds, including the watch section and sections without an id or title; blocks are not
     * checked.
     */
    @NotNull
    @AnyThread
    public static ArrayList<Feed> getWidgetableFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    List<Feed> sectionFeeds = section.getFeeds();
                    for (Feed feed : sectionFeeds) {
                        if (isMagickFeed(feed.getId()) || !feed.isWidgetable()
                                || TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                            continue;
                        }

                        String json = JsonUtils.toJson(feed);
                        if (!TextUtils.isEmpty(json)) {
                            feeds.add(JsonUtils.fromJson(json, Feed.class));
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return feeds;
    }

    /**
     * Builds menu items under LOCK. Untitled sections contribute at most one URL item through
     * addSectionToMenu. Titled sections become a MenuSection of SubItems, each made from a feed's
     * articles blocks that have query args. The archive and main sections put their items at top
     * level instead, and a MenuSection is added only if it gained items.
     */
    @NotNull
    @AnyThread
    public static MenuInfoBundle getMenuInfoBundle() {
        ArrayList<BaseRecyclerAdapter> items = new ArrayList<>();
        MenuInfoBundle menuInfoBundle = new MenuInfoBundle(items);
        int menuType = 0;
        if (ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1) {
            menuType = 1;
        }
        synchronized (LOCK) {
            if (handshake != null) {
                List<Section> sections = handshake.getSections();
                if (sections != null) {
                    for (Section section : sections) {
                        if (section == null || section.getFeeds() == null) {
                            continue;
                        }
                        if ("watch".equalsIgnoreCase(section.getId()) || TextUtils.isEmpty(section.getId())) {
                            continue;
                        }
                        if (TextUtils.isEmpty(section.getTitle())) {
                            addSectionToMenu(items, section);
                            continue;
                        }
                        FeedGroup feedGroup = new FeedGroup(section.getId(), section.getTitle(), null);
                        // Two keys come from the section id. PREFIX_MENU plus the id holds the
                        // enabled preference, read with default true, and header_ plus the id is
                        // given to the MenuSection; for example, id world gives PREFIX_MENUworld
                        // and header_world.
                        final String menuSectionId = "PREFIX_MENU" + section.getId();
                        final String accountMenuSectionId = "header_" + section.getId();
                        boolean sectionEnabled = ApiEngineHelper.getInstance().getBooleanValue(menuSectionId, true);
                        MenuSection menuSection = new MenuSection(accountMenuSectionId, menuSectionId, sectionEnabled, feedGroup);
                        List<Feed> feeds = section.getFeeds();
                        for (Feed feed : feeds) {
                            if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                                continue;
                            }

                            if (isMagickFeed(feed.getId())) {
                                continue;
                            }
                            // без блоков невалидно
                            if (feed.getBlocks() == null || feed.getBlocks().isEmpty()) {
                                continue;
                            }

                            String feedId = "settings_feed_enabled_" + feed.getId();
                            // A stored value of 2 always hides the feed. A value of 0, also the
                            // default when nothing is stored, hides it only if the feed is
                            // optional, and any other value shows it. Example: an optional feed
                            // with no stored value is hidden.
                            int feedEnabled = ApiEngineHelper.getInstance().getIntValue(feedId, 0);
                            if (2 == feedEnabled || (feed.isOptional() && feedEnabled == 0)) {
                                continue;
                            }
                            if (menuType != 0 && "daynews".equalsIgnoreCase(feed.getId())) {
                                continue;
                            }
                            if (menuType == 0 && "main".equalsIgnoreCase(feed.getId())) {
                                continue;
                            }

                            ArrayList<ru.belrolia.reader4.data.Block> dataBlocks = new ArrayList<>();
                            for (Block block : feed.getBlocks()) {
                                if (TextUtils.isEmpty(block.getId())) {
                                    continue;
                                }
                                // Only articles blocks with a non-empty id and non-empty query-arg
                                // names and values become data blocks; a feed left with none is
                                // dropped.
                                if ("articles".equalsIgnoreCase(block.getContentType())
                                        && block.getDataUrlQueryArgs() != null
                                        && block.getDataUrlQueryArgs().getNames() != null
                                        && block.getDataUrlQueryArgs().getNames().length != 0
                                        && block.getDataUrlQueryArgs().getValues() != null
                                        && block.getDataUrlQueryArgs().getValues().length != 0) {
                                    ru.belrolia.reader4.data.Block dataBlock;
                                    // Blocks that prepareHandshake marked as the feed's paging
                                    // block use the constructor with the extra true argument.
                                    if (block.isNextPageAllowed()) {
                                        dataBlock = new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(), block.getLimit(), block.getLimit(), block.getSortBy(), true);
                                    } else {
                                        dataBlock = new ru.belrolia.reader4.data.Block(block.getId(), block.getTitle(), block.getLimit(), block.getLimit(), block.getSortBy());
                                    }
                                    dataBlocks.add(dataBlock);
                                }
                            }
                            if (dataBlocks.isEmpty()) {
                                continue;
                            }
                            ru.belrolia.reader4.data.Block[] blocks = dataBlocks.toArray(new ru.belrolia.reader4.data.Block[dataBlocks.size()]);
                            ru.belrolia.reader4.data.Feed dataFeed = new ru.belrolia.reader4.data.Feed(feed.getId(), feed.getTitle(), blocks);
                            SubItem newItem = new SubItem(dataFeed);

                            if (feed.getStyle() != null) {
                                if (feed.getStyle().getMenu() != null) {
                                    newItem.bindMenu(feed.getStyle().getMenu());
                                }
                            }
                            // These items go into the top-level list at the point their section is
                            // reached, not inside menuSection, which therefore stays empty and is
                            // not added.
                            if ("archive".equalsIgnoreCase(section.getId()) || "main".equalsIgnoreCase(section.getId())) {
                                items.add(newItem);
                            } else {
                                menuSection.addItem(newItem);
                            }
                        }
                        if (menuSection.hasItems()) {
                            items.add(menuSection);
                        }
                    }
                }
            }
        }
        return menuInfoBundle;
    }

    /**
     * copies feed and section from Handshake for feedId
     */
    @Nullable
    @AnyThread
    public static FeedInfo findFeed(@NotNull String feedId) {
        // Passing null as skipSectionId skips no section, since equalsIgnoreCase(null) is false.
        return findFeedAndSection(feedId, null);
    }

    /**
     * Finds the first feed whose id equals feedId ignoring case, in section order, skipping any
     * section whose id matches skipSectionId ignoring case. It returns JSON copies of both the
     * feed and its section. If the matched feed's JSON is empty, the search moves on to the next
     * feed. Any later copy failure returns null at once without searching further.
     */
    @Nullable
    @AnyThread
    public static FeedInfo findFeedAndSection(@NotNull String feedId, @Nullable String skipSectionId) {
        FeedInfo feedSection = null;
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                out:
                for (Section section : sections) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    if (feedSection != null) {
                        break;
                    }
                    boolean skipSection = false;
                    if (section.getId() != null) {
                        if (section.getId().equalsIgnoreCase(skipSectionId)) {
                            skipSection = true;
                        }
                    }
                    if (skipSection) {
                        continue;
                    }

                    List<Feed> feeds = section.getFeeds();
                    for (Feed feed : feeds) {
                        // feedId is the receiver, so it must be non-null; a feed with a null id
                        // simply does not match.
                        if (feedId.equalsIgnoreCase(feed.getId())) {
                            String json = JsonUtils.toJson(feed);
                            if (!TextUtils.isEmpty(json)) {
                                Feed newFeed = JsonUtils.fromJson(json, Feed.class);
                                if (newFeed != null) {
                                    json = JsonUtils.toJson(section);
                                    if (!TextUtils.isEmpty(json)) {
                                        Section newSection = JsonUtils.fromJson(json, Section.class);
                                        if (newSection != null) {
                                            feedSection = new FeedInfo();
                                            feedSection.feed = newFeed;
                                            feedSection.section = newSection;
                                        } else {
                                            return null;
                                        }
                                    } else {
                                        return null;
                                    }
                                } else {
                                    return null;
                                }

                            } else {
                                continue;
                            }

                            break out;
                        }
                    }
                }
            }
        }
        return feedSection;
    }

    /**
     * copies the first feed from Handshake that has a block with the given complex id
     *
     * @param blockId complex id of the block
     */
    @Nullable
    @AnyThread
    public static Feed findFeedByBlockId(@NotNull String blockId) {
        // Compares ignoring case with the complex ids stamped by prepareHandshake. If the matched
        // feed's JSON is empty, the search goes on with that feed's next block.
        Feed feedBlock = null;
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    if (feedBlock != null) {
                        return feedBlock;
                    }
                    List<Feed> feeds = section.getFeeds();
                    for (Feed feed : feeds) {
                        if (feed.getBlocks() == null
                                || feed.getBlocks().isEmpty()) {
                            continue;
                        }
                        if (feedBlock != null) {
                            break;
                        }
                        for (Block b : feed.getBlocks()) {
                            if (blockId.equalsIgnoreCase(b.getComplexId())) {
                                String json = JsonUtils.toJson(feed);
                                if (!TextUtils.isEmpty(json)) {
                                    feedBlock = JsonUtils.fromJson(json, Feed.class);
                                } else {
                                    continue;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        return feedBlock;
    }

    /**
     * copies the first feed from Handshake with the given id
     *
     * @param feedId feedId
     */
    @Nullable
    @AnyThread
    public static Feed findFeedById(@NotNull String feedId) {
        // The comparison ignores case and follows section order, then feed order. A match whose
        // JSON is empty is passed over, and later feeds are still checked.
        Feed feed = null;
        synchronized (LOCK) {
            if (handshake != null && handshake.getSections() != null) {
                List<Section> sections = handshake.getSections();
                for (Section section : sections) {
                    if (section.getFeeds() == null) {
                        continue;
                    }
                    if (feed != null) {
                        return feed;
                    }
                    List<Feed> feeds = section.getFeeds();
                    for (Feed f : feeds) {
                        if (feedId.equalsIgnoreCase(f.getId())) {
                            String json = JsonUtils.toJson(f);
                            if (!TextUtils.isEmpty(json)) {
                                feed = JsonUtils.fromJson(json, Feed.class);
                            } else {
                                continue;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return feed;
    }

    /**
     * makes a tag Feed with a single block queried by issuer and list,
     * sets AppConfig.tagFeed
     *
     * @param feedId issuer value
     * @param blockId lists value
     * @param title title of the feed and block
     */
    public static void makeTagFeed(@NotNull final String feedId,
                                   @NotNull final String blockId,
                                   @NotNull final String title) {
        // Paired by index: issuer gets feedId and lists gets blockId.
        String[] values = {feedId, blockId};
        String[] names = {"issuer", "lists"};

        Block tagBlock = new Block();
        // The complex id is tag plus feedId plus blockId; for example, sport and 42 give
        // tagsport42. It also becomes the feed's id.
        tagBlock.setComplexId("tag" + feedId + blockId);
        tagBlock.setSectionId("tag");
        tagBlock.setFeedId(feedId);
        tagBlock.setId(blockId);
        tagBlock.setTitle(title);
        tagBlock.setContentType("articles");
        tagBlock.setNextPageAllowed(true);
        tagBlock.setUrlQueryArgs(new UrlQueryArgs(names, values));
        Feed tagF = new Feed();
        List<Block> blocks = new ArrayList<>();
        blocks.add(tagBlock);

        tagF.setBlocks(blocks);
        tagF.setTitle(title);
        tagF.setId(tagBlock.getComplexId());

        // Replaces any earlier tag feed; getTagFeed hands out copies of it.
        synchronized (LOCK) {
            tagFeed = tagF;
        }
    }

    /**
     * Hands a FeedWidgetTask for these ids to an executor named hs-feed-widget obtained from
     * ReaderApp.
     */
    public static void fetchFeedWidget(@NotNull final String feedId,
                                       @NotNull final String blockId,
                                       @NotNull final String title) {
        ReaderApp.getInstance().createNamedExecutor("hs-feed-widget").execute(new FeedWidgetTask(feedId, blockId, title));
    }

    /**
     * Adds at most one item: the first feed with an id, a title, a non-magick id, content type url
     * and a non-empty URL becomes a SubItem labelled with that URL, and the break ends the loop.
     * Null items or a null section add nothing. The section's feed list must be non-null, which
     * getMenuInfoBundle checks before calling.
     */
    public static void addSectionToMenu(ArrayList<BaseRecyclerAdapter> items, Section section) {
        if (items == null || section == null) {
            return;
        }

        final String menuSectionId = "PREFIX_MENU" + section.getId();
        ApiEngineHelper.getInstance().getBooleanValue(menuSectionId, true);

        List<Feed> feeds = section.getFeeds();
        for (Feed feed : feeds) {
            if (TextUtils.isEmpty(feed.getId()) || TextUtils.isEmpty(feed.getTitle())) {
                continue;
            }
            if (isMagickFeed(feed.getId())) {
                continue;
            }

            // not sub item feed
            if (!"url".equalsIgnoreCase(feed.getContentType())) {
                continue;
            }
            if (TextUtils.isEmpty(feed.getUrl())) {
                continue;
            }

            ru.belrolia.reader4.data.Feed dataFeed = new ru.belrolia.reader4.data.Feed(feed.getId(), feed.getTitle(), null);
            SubItem newItem = new SubItem(dataFeed);

            if (feed.getStyle() != null) {
                if (feed.getStyle().getMenu() != null) {
                    newItem.bindMenu(feed.getStyle().getMenu());
                }
            }
            newItem.setLabel(feed.getUrl());
            items.add(newItem);
            break;
        }
    }

    /**
     * Stores a handshake passed in, such as one from fetchHandshakeForEdition, the way a first
     * fetchHandshake does. It saves the current time, persists the JSON and makes it the in-memory
     * handshake. It neither calls prepareHandshake nor compares it with the current one.
     */
    public static void saveHandshake(@NotNull Handshake handshake) {
        ApiEngineHelper.getInstance().putLongValue(String.valueOf(746430218), System.currentTimeMillis());
        ApiEngineHelper.getInstance().commitLongDutyValues();

        synchronized (LOCK) {
            final String oldHs = JsonUtils.toJson(handshake);
            if (!TextUtils.isEmpty(oldHs)) {
                ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), oldHs);
                ApiEngineHelper.getInstance().commitStringDutyValues();
            }
            AppConfig.handshake = handshake;
        }
    }

    @AnyThread
    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Deep-copies each section that has feeds, an id and a title through DataUtils.deepCopy,
     * dropping any whose copy comes back null; the watch section is included. Without a handshake
     * the list is empty, and once one is loaded its section list must be non-null.
     */
    @NotNull
    @AnyThread
    public static ArrayList<Section> getSectionsCopy() {
        ArrayList<Section> sections = new ArrayList<>();
        synchronized (LOCK) {
            if (handshake == null) {
                return sections;
            }
            List<Section> mainSections = handshake.getSections();
            for (Section section : mainSections) {
                if (section.getFeeds() == null || TextUtils.isEmpty(section.getId()) || TextUtils.isEmpty(section.getTitle())) {
                    continue;
                }
                Section newSection = DataUtils.deepCopy(section);
                if (newSection != null) {
                    sections.add(newSection);
                }
            }
        }
        return sections;
    }

    /**
     * Schedules fetchHandshake to run 20 s later on a new Timer when the saved fetch time is stale
     * and no fetch is marked loading; the Timer is cancelled after the run, which ends its thread.
     */
    @AnyThread
    public static void scheduleRefresh() {
        long savedTime = ApiEngineHelper.getInstance().getLongValue(String.valueOf(746430218), 0L);
        final long currentTime = System.currentTimeMillis();
        // A fetch saved 30 s ago returns here at once, while one saved 90 s ago, or a missing
        // timestamp read as 0, passes the 60000 ms test.
        boolean remoteRefreshNeeded = (currentTime - savedTime) > 60000L;
        if (!remoteRefreshNeeded) {
            return;
        }
        // Testing and setting loading in one locked block stops two callers from both scheduling a
        // fetch.
        synchronized (LOCK) {
            if (loading) {
                return;
            }
            loading = true;
        }

        final Timer timer = new Timer();
        TimerTask delayedRemoteFetch = new TimerTask() {
            @Override
            public void run() {
                // remote loading and persisting, in memory update performed in this thread
                try {
                    AppConfig.fetchHandshake();
                } finally {
                    timer.cancel();
                }
            }
        };
        synchronized (LOCK) {
            loading = true;
        }
        timer.schedule(delayedRemoteFetch, 20000L);
    }

    /**
     * Posts an EmptyRunnable to the handler ReaderApp returns as its main handler; it runs later
     * on that handler's thread, not during this call.
     */
    public static void postHandshakeEvent() {
        ReaderApp.getInstance().getMainHandler().post(new EmptyRunnable());
    }


}
