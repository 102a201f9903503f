package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

/**
 * An invisible row put before the article's last items: binding it starts the recommendations
 * request of its title item early, so that they are ready when the title row is reached.
 */
public class RelapPreloadingItem extends BaseBodyItem {
    private static final String TAG = RelapPreloadingItem.class.getSimpleName();

    @NonNull
    private final RelapTitleItem relapTitleItem;

    public RelapPreloadingItem(@NonNull RelapTitleItem relapTitleItem) {
        super();
        mType = TAG;
        this.relapTitleItem = relapTitleItem;
    }

    @NonNull
    public RelapTitleItem getRelapTitleItem() {
        return relapTitleItem;
    }

    @Override
    public int getIntType() {
        return 198;
    }
}
