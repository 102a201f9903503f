/*
 * Handles a recommendation HTTP response on a new background thread. The response is used only if
 * the target article id is non-empty, the body is a RecommendationResponse with a non-empty
 * recommendation list, and its common meta prepares successfully. The list is then wrapped in a
 * RelapCacheItem, stored in RelapWrap under the article id, and passed to
 * ThreadRecommendationIncome. A failure only prints its stack trace.
 */
package ru.belrolia.reader4.relap.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.ThreadRecommendationIncome;

public class RecommendationCallback <T> implements Callback<T> {

    private static final String TAG = RecommendationCallback.class.getSimpleName();

    @NonNull
    private final RelapTitleItem mRelapTitleItem;

    /**
     * Builds the title item from the id and url; the item stays fixed for the callback's life.
     */
    public RecommendationCallback(@NonNull String articleId, @NonNull String url) {
        mRelapTitleItem = new RelapTitleItem(articleId, url);
    }

    public RecommendationCallback(@NonNull final RelapTitleItem titleItem) {
        mRelapTitleItem = titleItem;
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        // The work runs off the thread that delivers the callback, and nothing waits for or joins
        // this thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mRelapTitleItem.getArticleId())) {
                    if (response.body() instanceof RecommendationResponse) {
                        if (((RecommendationResponse)response.body()).getRecs() != null
                                && !((RecommendationResponse) response.body()).getRecs().isEmpty()) {

                            RecommendationResponse value = (RecommendationResponse)response.body();
							
							// A false result ends the run with nothing cached or sent.
							if (!value.prepareCommonMeta()) {
								return;
							}

                            RelapCacheItem relapCacheItem = new RelapCacheItem(
                                    mRelapTitleItem.getArticleId(),
                                    mRelapTitleItem.getUrl(),
                                    value.getRecs());
                            // The item is cached before it is sent, so both steps see the same
                            // instance.
                            RelapWrap.putRelapCacheItem(mRelapTitleItem.getArticleId(), relapCacheItem);
                            ThreadRecommendationIncome.send(relapCacheItem);
                        }
                    }
                }
            }
        });
        t.start();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
    }
}
