/*
 * Extends the base listener so that a failed request clears the request flag on the given title
 * holder, while success keeps the inherited empty behaviour.
 */
package ru.belrolia.reader4.relap.listener;

import androidx.annotation.NonNull;
import com.RelapTitleViewHolder;

public class RecommendationRequestListenerImpl extends BaseRelapRequestListenerImpl {

    @NonNull
    private RelapTitleViewHolder mHolder;

    public RecommendationRequestListenerImpl(@NonNull String tag, @NonNull RelapTitleViewHolder holder) {
        super(tag);
        mHolder = holder;
    }

    @Override
    public void onError(String textError) {
        // The inherited call does nothing, and the holder reset always runs after it.
        super.onError(textError);
        mHolder.resetRequestFlag();
    }
}
