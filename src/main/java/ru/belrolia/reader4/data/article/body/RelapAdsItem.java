/*
 * Body item wrapping a SimilarArticle through BaseSimilarRelapItem and reporting integer type 210.
 * It leaves mType as the base constructor set it.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.relap.model.SimilarArticle;

public class RelapAdsItem extends BaseSimilarRelapItem {

    private static final String TAG = RelapAdsItem.class.getSimpleName();

    public RelapAdsItem(@NonNull SimilarArticle similarArticle) {
        super(similarArticle);
    }

    @Override
    public int getIntType() {
        return 210;
    }
}
