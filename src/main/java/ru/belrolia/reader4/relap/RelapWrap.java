/*
 * Static front end to the recommendation service. It asks RestClient for recommendations, sized by
 * the ad-block count and item limit of the current RelapInfo, and caches results per URL. It also
 * reports hit, view, item-visible and click events. All shared state, meaning the weakly held
 * RelapInfo and the four SparseArrays, is guarded by sLock. Hits and views are sent once per block
 * id hash, and item-visible once per article hash, until clear() empties those lists. Clicks are
 * sent on every call, and clear() leaves the recommendation cache untouched.
 */
package ru.belrolia.reader4.relap;

import android.util.SparseArray;

import com.AppConfig;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import retrofit2.Callback;

import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.relap.listener.BaseRelapRequestListenerImpl;
import ru.belrolia.reader4.relap.listener.RelapRequestListener;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import ru.belrolia.reader4.relap.model.SimilarArticle;

public class RelapWrap {

    private static final String TAG = "RelapWrap";
    /**
     * Held weakly, so once the RelapInfo is collected the next lookup fetches it again from
     * AppConfig and re-wraps it.
     */
    private static WeakReference<RelapInfo> weakRelapInfo;
    private static final Object sLock = new Object();
    /**
     * Keyed by url.hashCode(), so two URLs with the same hash share one slot and the later put
     * wins.
     */
    private static SparseArray<RelapCacheItem> cacheRecommended = new SparseArray<>();
    private static SparseArray<String> hitsList = new SparseArray<>();
    private static SparseArray<String> viewsList = new SparseArray<>();
    private static SparseArray<SimilarArticle> itemsVisibleEventList = new SparseArray<>();

    private static final RestClient relapClient = new RestClient();

    /**
     * Returns 0 when AppConfig has no RelapInfo, and that 0 is sent unchanged as the request's adv
     * value.
     */
    private static int adsNumber() {
        synchronized (sLock) {
            RelapInfo relapInfo = null;
            if (weakRelapInfo != null && weakRelapInfo.get() != null) {
                relapInfo = weakRelapInfo.get();
            } else {
                relapInfo = AppConfig.getRelapInfo();

                if (relapInfo != null) {
                    weakRelapInfo = new WeakReference<>(relapInfo);
                }
            }

            return relapInfo != null ? relapInfo.getAdvBlocksCount() : 0;
        }
    }

    /**
     * Lets hit, view and item-visible events be sent again for ids already seen; cached
     * recommendations are kept.
     */
    public static void clear() {
        synchronized (sLock) {
            if (hitsList != null) {
                hitsList.clear();
            }
            if (viewsList != null) {
                viewsList.clear();
            }
            if (itemsVisibleEventList != null) {
                itemsVisibleEventList.clear();
            }
        }
    }

    /**
     * Uses the same lookup as adsNumber but returns the item limit, again 0 when no RelapInfo
     * exists.
     */
    private static int relapItemsNumber() {
        synchronized (sLock) {
            RelapInfo relapInfo = null;
            if (weakRelapInfo != null && weakRelapInfo.get() != null) {
                relapInfo = weakRelapInfo.get();
            } else {
                relapInfo = AppConfig.getRelapInfo();

                if (relapInfo != null) {
                    weakRelapInfo = new WeakReference<>(relapInfo);
                }
            }

            return relapInfo != null ? relapInfo.getLimit() : 0;
        }
    }

    public static void getRecomendationsAsynch(final String url, final Callback<RecommendationResponse> responseCallback) {
        getRecomendationsAcynch(url, RelapTypeImage.any, responseCallback);
    }

    /**
     * Both counts are read from config when the call is made, before the request is queued.
     */
    private static void getRecomendationsAcynch(final String url, final @RelapTypeImage String typeAsset,
                                                final Callback<RecommendationResponse> responseCallback) {
        relapClient.getRecomendationsAynch(url, adsNumber(),
                relapItemsNumber(), typeAsset, responseCallback);
    }

    public static void registerHit(SimilarArticle similarArticle, String blockId) {
        registerHit(similarArticle, blockId, new BaseRelapRequestListenerImpl(TAG));
    }

    private static boolean registerHit(SimilarArticle similarArticle, String blockId,
                                       RelapRequestListener relapRequestListener) {
        synchronized (sLock) {
            try {
                // The id is recorded once hitArticle returns, which is when the request is queued,
                // not when the server answers. If hitArticle throws, the id is not recorded and a
                // later call retries. A null blockId throws inside the try, so it also ends in the
                // catch and returns false.
                if (hitsList.get(blockId.hashCode()) == null) {
                    relapClient.hitArticle(similarArticle, blockId, relapRequestListener);
                    hitsList.put(blockId.hashCode(), blockId);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void registerView(SimilarArticle similarArticle, String blockId) {
        registerView(similarArticle, blockId, new BaseRelapRequestListenerImpl(TAG));
    }

    private static boolean registerView(SimilarArticle similarArticle, String blockId,
                                        RelapRequestListener relapRequestListener) {
        synchronized (sLock) {
            try {
                // Works like registerHit but with a separate list, so a block can get one hit and
                // one view.
                if (viewsList.get(blockId.hashCode()) == null) {
                    relapClient.viewArticle(similarArticle, blockId, relapRequestListener);
                    viewsList.put(blockId.hashCode(), blockId);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean registerItemVisible(SimilarArticle similarArticle, String blockId,
                                               RelapRequestListener relapRequestListener) {
        synchronized (sLock) {
            try {
                // Keyed by the article's hashCode, so two articles count as the same only when
                // their hashCode values match.
                if (itemsVisibleEventList.get(similarArticle.hashCode()) == null) {
                    relapClient.itemVisible(similarArticle, blockId, relapRequestListener);
                    itemsVisibleEventList.put(similarArticle.hashCode(), similarArticle);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void registerItemVisible(SimilarArticle similarArticle, String blockId) {
        registerItemVisible(similarArticle, blockId, new BaseRelapRequestListenerImpl(TAG));
    }

    public static void putRelapCacheItem(@NonNull String url, @NonNull RelapCacheItem relapCacheItem) {
        synchronized (sLock) {
            int hashUrl = url.hashCode();

            // The entry already stored for this URL hash is dropped, so the new item replaces it.
            if (cacheRecommended.get(hashUrl) != null) {
                cacheRecommended.delete(hashUrl);
            }

            cacheRecommended.put(hashUrl, relapCacheItem);
        }
    }

    @Nullable
    public static RelapCacheItem getRelapCacheItem(@NonNull String url) {
        synchronized (sLock) {
            // Returns null when nothing has been cached under this URL's hash.
            return cacheRecommended.get(url.hashCode());
        }
    }

    public static void registerClick(SimilarArticle similarArticle, String blockId) {
        registerClick(similarArticle, blockId, new BaseRelapRequestListenerImpl(TAG));
    }

    /**
     * Unlike the other events, clicks take no lock and keep no list, so each call sends an event.
     */
    private static void registerClick(SimilarArticle similarArticle, String blockId,
                                      RelapRequestListener relapRequestListener) {
        relapClient.clickArticle(similarArticle, blockId, relapRequestListener);
    }

}
