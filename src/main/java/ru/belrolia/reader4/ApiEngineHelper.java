/*
 * Wraps a native library as a single process-wide instance. The static block loads the library
 * when the class is first used. The constructor, run once through InstanceHolder, then sets up the
 * native side with the application object and a device UUID. The private native methods take a
 * token object as their second argument, and the public wrappers supply it so callers never handle
 * it. Several wrappers reject empty identifiers before crossing into native code, returning false,
 * 1 or null instead. Wrappers annotated @WorkerThread assert at runtime, through ThreadUtils, that
 * they are off the main thread.
 */
package ru.belrolia.reader4;

import android.content.Context;
import android.text.TextUtils;

import com.ErrorLogger;
import pl.droidsonroids.relinker.ReLinker;
import androidx.annotation.NonNull;
import com.AppConfig;
import com.ThreadUtils;
import androidx.annotation.Nullable;
import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import ru.belrolia.reader4.data.Feed;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.data.menu.MenuInfoBundle;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader5.util.UuidHelper;

public class ApiEngineHelper {

    /**
     * Token created once when the class loads and passed to the native content, favourites, image,
     * menu and handshake calls by the public wrappers, so the native side always receives the same
     * object identity.
     */
    public static final Object engineToken;

    static {
        engineToken = new Object();
    }

    /**
     * A separate token, handed only to initDutyHelper in the constructor, so the key-value setup
     * receives a different object from the content calls.
     */
    public static final Object dutyHelperToken;

    static {
        dutyHelperToken = new Object();
    }

    /**
     * Names are given without the lib prefix or .so suffix, as System.loadLibrary and ReLinker
     * expect, and are loaded in array order.
     */
    public static final String[] nativeLibraries = {"api_engine"};

    // Loads the native libraries; after a failed System.loadLibrary the helper loader is tried
    static {
        int length = nativeLibraries.length;
        UnsatisfiedLinkError loadError = null;
        for (int i = 0; i < length; i++) {
            String libraryName = nativeLibraries[i];
            // Once a load has failed, the stored error is logged at the top of the next iteration
            // and the loop stops, so names after a failed one are not attempted.
            if (loadError != null) {
                ErrorLogger.log(loadError);
                break;
            }
            new StringBuilder().append("loadLibrary:").append(libraryName);
            try {
                System.loadLibrary(libraryName);
            } catch (UnsatisfiedLinkError e) {
                loadError = e;
                // ReLinker needs a Context, so this fallback reads ReaderApp.instance; the class
                // must therefore first be touched after ReaderApp.onCreate has assigned it.
                ReLinker.loadLibrary(ReaderApp.getInstance(), libraryName);
            }
        }
    }

    /**
     * Favourite add and delete return the native result flag; the public wrappers reach them only
     * with a non-empty id and type, and only after asserting a worker thread.
     */
    @WorkerThread
    private native boolean addFavorite(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType);

    @AnyThread
    private native void deleteArticlesCache(@NonNull Context context, @NonNull Object token);

    @WorkerThread
    private native boolean deleteFavorite(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType);

    private native ArrayList<Feed> getAllFeeds(@NonNull Context context, @NonNull Object token);

    @Nullable
    @AnyThread
    private native ArticleBundle getArticlesFullFromCachedBlock(@NonNull Context context, @NonNull Object token, @NonNull String externalId);

    @WorkerThread
    private native Object getFavoriteArticles(@NonNull Context context, @NonNull Object token, @NonNull FavoriteBundle favoriteBundle);

    @WorkerThread
    private native Object getFavoriteArticlesFull(@NonNull Context context, @NonNull Object token, @NonNull FavoriteBundle favoriteBundle);

    @Nullable
    @WorkerThread
    private native ArticleBundle getShortArticlesFromCachedBlock(@NonNull Context context, @NonNull Object token, @NonNull String externalId);

    @Nullable
    @WorkerThread
    private native ArticleBundle getShortExternalArticlesFromCachedBlock(@NonNull Context context, @NonNull Object token, @NonNull String externalId);

    /**
     * Width and height are declared non-negative; getImageUrlOfType enforces that, along with the
     * allowed randImage values, before calling.
     */
    @Nullable
    @AnyThread
    private native String getImageUrlImpl(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String url, @NonNull String itemType, @IntRange(from = 0L, to = Integer.MAX_VALUE) int imageWidth, @IntRange(from = 0, to = Integer.MAX_VALUE) int imageHeight, int randImage, @Nullable String prefix);

    @WorkerThread
    private native LikeDislikeBodyItem getLikeDislikeBodyItem(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType);

    private native MenuInfoBundle getMenuInfoBundle(@NonNull Context context, @NonNull Object token);

    @AnyThread
    private native int getNumberFavoriteArticles(@NonNull Context context, @NonNull Object token);

    @AnyThread
    private native ArticleFull getOneArticleData(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType);

    private native String getSectionNameByFeedId(@NonNull Context context, @NonNull Object token, String feedId);

    /**
     * The final int chooses which URL is built: getUpdateBlockUrl passes 1 and getNextPageBlockUrl
     * passes 3.
     */
    private native String getUpdateOrNextPageBlockUrl(@NonNull Context context, @NonNull Object token, @NonNull String feedId, @NonNull String rubricId, int requestUrl);

    @AnyThread
    private native boolean hasHandshake(@NonNull Context context, @NonNull Object token);

    private native void initDutyHelper(Context context, @NonNull Object token);

    @AnyThread
    private native boolean isFavorite(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType);

    /**
     * Returns an int status; syncHandshake passes forceUpdate straight through, and this is the
     * only native method whose token is the third argument.
     */
    @WorkerThread
    private native int loadSyncHandshake(@NonNull Context context, boolean forceUpdate, @NonNull Object token);

    private native int updateBlock(@NonNull Context context, @NonNull Object token, @NonNull String feedId, @NonNull String rubricId, @NonNull String requestUrl, @NonNull String blockType, int blockPosition, int artPerPage, int pageNum, @Nullable String lastExternalId, @NonNull String parentTag, int appendRubricId);

    @WorkerThread
    private native int updateLikeDislikeBodyItem(@NonNull Context context, @NonNull Object token, @NonNull String externalId, int value);

    @WorkerThread
    private native int updateOneArticle(@NonNull Context context, @NonNull Object token, @NonNull String externalId, @NonNull String itemType, @NonNull String rubricGuid, @NonNull String blockExtId);

    public native boolean hasPollAnswer(@NonNull Context context, @NonNull String pollData);

    public native boolean isPollAnswerSelected(@NonNull Context context, @NonNull String pollData);

    public native void init(Context context, int updateTimeSec, @NonNull String deviceId);

    public native Object methodB(Context context, boolean enabled, int mode, Object payload);

    public native int getPollVotesAnswer(@NonNull Context context, @NonNull String pollData);

    /**
     * Typed key-value store held on the native side, with the fallback passed as the second
     * argument; ReaderApp reads LAST_VERSION_APP with -1, FontSize with "S" and new_hs with an
     * empty string.
     */
    @AnyThread
    public native boolean getBooleanValue(@NonNull String key, boolean defaultValue);

    @AnyThread
    public native int getIntValue(@NonNull String key, int defaultValue);

    @AnyThread
    public native long getLongValue(@NonNull String key, long defaultValue);

    @AnyThread
    public native String getStringValue(@NonNull String key, @NonNull String defaultValue);

    @AnyThread
    public native void putBooleanValue(@NonNull String key, boolean value);

    @AnyThread
    public native void putIntValue(@NonNull String key, int value);

    @AnyThread
    public native void putLongValue(@NonNull String key, long value);

    @AnyThread
    public native void putStringValue(@NonNull String key, String value);

    /**
     * Each remove returns an int status rather than void.
     */
    @AnyThread
    public native int removeBooleanValue(@NonNull String key);

    @AnyThread
    public native int removeIntValue(@NonNull String key);

    @AnyThread
    public native int removeLongValue(@NonNull String key);

    @AnyThread
    public native int removeStringValue(@NonNull String key);

    /**
     * There is a commit per value type plus commitDutyValues; ReaderApp follows each string put or
     * remove with commitStringDutyValues.
     */
    @AnyThread
    public native void commitBooleanDutyValues();

    @AnyThread
    public native void commitDutyValues();

    @AnyThread
    public native void commitIntDutyValues();

    @AnyThread
    public native void commitLongDutyValues();

    @AnyThread
    public native void commitStringDutyValues();

    @AnyThread
    public native void clearDutyValues();

    @AnyThread
    public native void setArticleAsOpened(@NonNull Context context, @NonNull String key);

    @AnyThread
    public native boolean isOpenedArticle(@NonNull Context context, @NonNull String key);

    public native String getUserAgent(Context context);

    public native String getAppVersionName();

    public native String getUserId(Context context);

    @AnyThread
    public native int getLimitFavoriteArticles();

    @AnyThread
    public native void commitPollAnswerResult(@NonNull Context context);

    @WorkerThread
    public native void updatePollAnswerResult(@NonNull Context context, @NonNull String blockExtId, @NonNull String blockId, @NonNull String choiceIds, int choiceCount, boolean multiple);

    @AnyThread
    public native void commitOpenedArticle(@NonNull Context context);

    @AnyThread
    public native long getArticlesSize(@NonNull Context context);

    @Nullable
    @AnyThread
    public native String getPreparedUrl(@NonNull String rawFormat, String[] paramNames, String[] paramValues);

    @AnyThread
    public native String getGcpKey();

    /**
     * Holder idiom: the JVM initialises InstanceHolder only on the first call, which builds the
     * instance exactly once, and class initialisation makes that thread-safe without explicit
     * locking.
     */
    public static ApiEngineHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final ApiEngineHelper INSTANCE;

        static {
            // Constructing the instance runs both native setup calls, so the first getInstance
            // call carries that cost.
            INSTANCE = new ApiEngineHelper();
        }

        public static ApiEngineHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Native setup order is initDutyHelper with its own token, then init with 100 as updateTimeSec
     * and the UUID from UuidHelper. Both use ReaderApp's static instance rather than a passed
     * Context, so they cannot run before onCreate sets it.
     */
    public ApiEngineHelper() {
        initDutyHelper(ReaderApp.getInstance(), dutyHelperToken);
        init(ReaderApp.getInstance(), 100, UuidHelper.INSTANCE.getUUID(ReaderApp.getInstance()));
    }

    public ArrayList<Feed> loadAllFeeds(@NonNull Context context) {
        return getAllFeeds(context, engineToken);
    }

    @Nullable
    @AnyThread
    public ArticleBundle getArticlesFullFromCache(@NonNull Context context, @NonNull String externalId) {
        return getArticlesFullFromCachedBlock(context, engineToken, externalId);
    }

    @WorkerThread
    public Object fetchFavoriteArticles(@NonNull Context context, @NonNull FavoriteBundle favoriteBundle) {
        // Throws through ThreadUtils if called on the main thread, making the @WorkerThread
        // annotation a runtime check.
        ThreadUtils.INSTANCE.assertWorkerThread();
        return getFavoriteArticles(context, engineToken, favoriteBundle);
    }

    @WorkerThread
    public Object fetchFavoriteArticlesFull(@NonNull Context context, @NonNull FavoriteBundle favoriteBundle) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        return getFavoriteArticlesFull(context, engineToken, favoriteBundle);
    }

    @WorkerThread
    public boolean addFavoriteIfValid(@NonNull Context context, @NonNull String externalId, @NonNull String itemType) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        // TextUtils.isEmpty treats null as empty, so a null or "" id or type returns false without
        // a native call.
        if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(itemType)) {
            return addFavorite(context, engineToken, externalId, itemType);
        }

        return false;
    }

    @WorkerThread
    public boolean removeFavoriteIfValid(@NonNull Context context, @NonNull String externalId, @NonNull String itemType) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(itemType)) {
            return deleteFavorite(context, engineToken, externalId, itemType);
        }

        return false;
    }

    /**
     * Unlike add and remove, this check may run on any thread and does no thread assertion.
     */
    @AnyThread
    public boolean isFavoriteIfValid(@NonNull Context context, @NonNull String externalId, @NonNull String itemType) {
        if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(itemType)) {
            return isFavorite(context, engineToken, externalId, itemType);
        }

        return false;
    }

    @WorkerThread
    public int updateLikeDislikeItem(@NonNull Context context, @NonNull String externalId, int value) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        // An empty id returns 1 without a native call, so callers cannot tell it apart from a
        // native result of 1.
        if (TextUtils.isEmpty(externalId)) {
            return 1;
        }

        return updateLikeDislikeBodyItem(context, engineToken, externalId, value);
    }

    @WorkerThread
    public int updateOneArticleIfValid(@NonNull Context context, @NonNull String externalId, @NonNull String itemType, @NonNull String rubricGuid, @NonNull String blockExtId) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        // All four identifiers must be non-empty; for example, an empty blockExtId returns 1 and
        // nothing is updated.
        if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(itemType) && !TextUtils.isEmpty(rubricGuid) && !TextUtils.isEmpty(blockExtId)) {
            return updateOneArticle(context, engineToken, externalId, itemType, rubricGuid, blockExtId);
        }

        return 1;
    }

    @AnyThread
    public void clearArticlesCache(@NonNull Context context) {
        deleteArticlesCache(context, engineToken);
    }

    @Nullable
    @AnyThread
    public String getImageUrl(@NonNull Context context, @NonNull String externalId, @NonNull String url, @IntRange(from = 0L, to = Integer.MAX_VALUE) int imageWidth, @IntRange(from = 0L, to = Integer.MAX_VALUE) int imageHeight, @Nullable String prefix) {

        // Delegates with randImage 0, one of the four values the full method accepts.
        return getImageUrlOfType(context, externalId, url, imageWidth, imageHeight, 0, prefix);
    }

    /**
     * Synchronized on the singleton, so concurrent image URL requests reach the native builder one
     * at a time and block each other.
     */
    @Nullable
    @AnyThread
    public synchronized String getImageUrlOfType(@NonNull Context context, @NonNull String externalId, @NonNull String url, @IntRange(from = 0L, to = Integer.MAX_VALUE) int imageWidth, @IntRange(from = 0L, to = Integer.MAX_VALUE) int imageHeight, int randImage, @Nullable String prefix) {
        // Because && binds tighter than ||, the randImage clause is one unit: any value other than
        // 0, 10, 20 or 30, such as 15, returns null, as do an empty id or url and a negative
        // dimension.
        if (TextUtils.isEmpty(externalId) || TextUtils.isEmpty(url) || imageWidth < 0 || imageHeight < 0 || randImage != 10 && randImage != 20 && randImage != 0 && randImage != 30) {
            return null;
        }

        // The base URL is whatever AppConfig returns for 130; when it gives null, the method
        // returns null instead of calling native code.
        String sourceUrl = AppConfig.getSourceUrl(130);
        if (sourceUrl == null) {
            return null;
        }

        return getImageUrlImpl(context, engineToken, sourceUrl, externalId, url, imageWidth, imageHeight, randImage, prefix);
    }

    @WorkerThread
    public LikeDislikeBodyItem getLikeDislikeItem(@NonNull Context context, @NonNull String externalId, @NonNull String itemType) {
        return getLikeDislikeBodyItem(context, engineToken, externalId, itemType);
    }

    @Nullable
    @AnyThread
    public MenuInfoBundle getMenuInfo(@NonNull Context context) {
        return getMenuInfoBundle(context, engineToken);
    }

    /**
     * Uses the application instance rather than a caller Context, so it needs no Context argument.
     */
    public String getNextPageBlockUrl(@NonNull String feedId, @NonNull String rubricId) {
        return getUpdateOrNextPageBlockUrl(ReaderApp.getInstance(), engineToken, feedId, rubricId, 3);
    }

    @AnyThread
    public int getFavoriteArticlesCount(@NonNull Context context) {
        return getNumberFavoriteArticles(context, engineToken);
    }

    @AnyThread
    public ArticleFull getOneArticle(@NonNull Context context, @NonNull String externalId, @NonNull String itemType) {
        return getOneArticleData(context, engineToken, externalId, itemType);
    }

    public String getSectionName(@NonNull Context context, String feedId) {
        return getSectionNameByFeedId(context, engineToken, feedId);
    }

    public String getUpdateBlockUrl(@NonNull String feedId, @NonNull String rubricId) {
        return getUpdateOrNextPageBlockUrl(ReaderApp.getInstance(), engineToken, feedId, rubricId, 1);
    }

    @AnyThread
    public boolean checkHandshake(@NonNull Context context) {
        return hasHandshake(context, engineToken);
    }

    @WorkerThread
    public int syncHandshake(@NonNull Context context, boolean forceUpdate) {
        return loadSyncHandshake(context, forceUpdate, engineToken);
    }

    /**
     * Arguments are forwarded by position: blockId lands in requestUrl, countPage in artPerPage,
     * requestUrl in pageNum, prefix in lastExternalId, context in parentTag and blockData in
     * appendRubricId.
     */
    @AnyThread
    public int updateBlockData(@NonNull String feedId, @NonNull String rubricId, @NonNull String blockId, @NonNull String blockType, int blockPosition, int countPage, int requestUrl, @Nullable String prefix, @NonNull String context, int blockData) {
        return updateBlock(ReaderApp.getInstance(), engineToken, feedId, rubricId, blockId, blockType, blockPosition, countPage, requestUrl, prefix, context, blockData);
    }

    /**
     * Asserts a worker thread and uses the application instance instead of a caller Context; the
     * native result may be null.
     */
    @Nullable
    @WorkerThread
    public ArticleBundle getShortArticlesFromCache(@NonNull String externalId) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        return getShortArticlesFromCachedBlock(ReaderApp.getInstance(), engineToken, externalId);
    }

    @Nullable
    @WorkerThread
    public ArticleBundle getShortExternalArticlesFromCache(@NonNull String externalId) {
        ThreadUtils.INSTANCE.assertWorkerThread();
        return getShortExternalArticlesFromCachedBlock(ReaderApp.getInstance(), engineToken, externalId);
    }
}
