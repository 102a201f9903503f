package ru.belrolia.reader4.relap.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recommendation service's answer: the recommended items and the meta of the whole answer.
 */
public class RecommendationResponse implements Serializable {

    private static final long serialVersionUID = 4127795411983511672L;

    @Nullable
    private ArrayList<SimilarArticle> recs;
    @Nullable
    private Meta meta;

    @Nullable
    public ArrayList<SimilarArticle> getRecs() {
        return recs;
    }

    @Nullable
    public Meta getMeta() {
        return meta;
    }

    /**
     * Hands the answer's meta to each item as its common meta. False when the answer has no meta
     * (the items could then not be reported back) or no items.
     */
    public boolean prepareCommonMeta() {
        if (meta == null || recs == null) {
            return false;
        }
        for (SimilarArticle similarArticle : recs) {
            if (similarArticle != null) {
                similarArticle.setMeta(meta);
            }
        }
        return true;
    }
}
