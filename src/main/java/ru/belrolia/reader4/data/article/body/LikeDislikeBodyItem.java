/*
 * Holds the like and dislike counts for one article, with the article's id, issuer and URL, a
 * creation timestamp and a selected state. The full constructor stamps the current time and fills
 * in the article fields. The counts and selected state start at 0 here and are read through
 * getters.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.Nullable;

public class LikeDislikeBodyItem extends BaseBodyItem {
    /**
     * Fixed to this class's name, so the type tag stays the same even in a subclass.
     * getClass().getSimpleName() would give the subclass name there.
     */
    private static final String TAG = LikeDislikeBodyItem.class.getSimpleName();

    private int mLike;
    private int mDislike;
    private long mTimestamp;
    @Nullable
    private String mArticleId;
    @Nullable
    private String mArticleIssuer;
    @Nullable
    private String mArticleUrl;
    private int mSelectedState;

    public LikeDislikeBodyItem() {
        super();
        mType = TAG;
    }

    public LikeDislikeBodyItem(String articleId, String articleIssuer,
                               @Nullable String articleUrl) {
        this();
        // Milliseconds since the epoch at construction. Since equals compares it, two items made
        // for the same article at different moments are unequal.
        mTimestamp = System.currentTimeMillis();
        mArticleId = articleId;
        mArticleIssuer = articleIssuer;
        mArticleUrl = articleUrl;
    }

    @Nullable
    public String getArticleId() {
        return mArticleId;
    }

    @Nullable
    public String getArticleIssuer() {
        return mArticleIssuer;
    }

    @Nullable
    public String getArticleUrl() {
        return mArticleUrl;
    }

    public int getDislike() {
        return mDislike;
    }

    @Override
    public int getIntType() {
        return 190;
    }

    public int getLike() {
        return mLike;
    }

    public int getSelectedState() {
        return mSelectedState;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Unlike the other body items, this check does not call super.equals, so the base item's
        // state plays no part in equality here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LikeDislikeBodyItem that = (LikeDislikeBodyItem) o;
        if (mLike != that.mLike) {
            return false;
        }
        if (mDislike != that.mDislike) {
            return false;
        }
        if (mTimestamp != that.mTimestamp) {
            return false;
        }
        if (mSelectedState != that.mSelectedState) {
            return false;
        }
        // The hand-written null checks give the same result as Objects.equals: two nulls match,
        // and a null never matches a non-null.
        if (mArticleId != null ? !mArticleId.equals(that.mArticleId) : that.mArticleId != null) {
            return false;
        }
        return mArticleIssuer != null ? mArticleIssuer.equals(that.mArticleIssuer) :
                that.mArticleIssuer == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equals compares, combined with the usual multiply-by-31
        // chain, starting from 0 for a null article id.
        int result = mArticleId != null ? mArticleId.hashCode() : 0;
        result = 31 * result + (mArticleIssuer != null ? mArticleIssuer.hashCode() : 0);
        result = 31 * result + mLike;
        result = 31 * result + mDislike;
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves. For example,
        // 0x1_00000002 becomes 1 ^ 2 = 3.
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + mSelectedState;
        return result;
    }
}
