/*
 * Body item wrapping a SimilarArticle through BaseSimilarRelapItem and reporting integer type 220.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.relap.model.SimilarArticle;

public class RelapArticleItem extends BaseSimilarRelapItem {

    private static final String TAG = RelapArticleItem.class.getSimpleName();

    public RelapArticleItem(@NonNull SimilarArticle similarArticle) {
        super(similarArticle);
        // Runs after the base constructor, so the type string becomes this class's simple name
        // whatever the base set.
        this.mType = TAG;
    }

    @Override
    public int getIntType() {
        return 220;
    }
}
