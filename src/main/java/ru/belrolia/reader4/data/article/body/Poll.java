/*
 * Holds one article poll: its id, title, owning article id, issuer, answer list, optional cover
 * and background image URLs, and a timestamp. Values come in through the full constructor and are
 * read through getters. getTotalAnswers adds up the votes across all answers. Equality and hashing
 * use every field except the background image URL, plus the base item's state.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public class Poll extends BaseBodyItem {

    @NonNull
    private String mId;
    @NonNull
    private String mTitle;
    @NonNull
    private String mArticleId;
    @NonNull
    private String mIssuer;
    @NonNull
    private ArrayList<AnswerPoll> mAnswers;
    @Nullable
    private String mCoverUrl;
    @Nullable
    private String mBgImageUrl;
    /**
     * Neither constructor sets it, so it starts at 0. It still takes part in equals and hashCode.
     */
    private long mTimestamp;

    public Poll() {
        super();
        mType = this.getClass().getSimpleName();
    }

    public Poll(@NonNull String id, @NonNull String title, @NonNull String articleId,
                @NonNull String issuer, @NonNull ArrayList<AnswerPoll> answers,
                @Nullable String coverUrl, @Nullable String bgImageUrl) {
        // Calling this() first stores the type tag before the poll's own fields are set.
        this();

        mId = id;
        mTitle = title;
        mArticleId = articleId;
        mIssuer = issuer;
        // The answer list is kept by reference, not copied, so changes to the caller's list change
        // the totals and equality of this poll.
        mAnswers = answers;
        mCoverUrl = coverUrl;
        mBgImageUrl = bgImageUrl;
    }

    @NonNull
    public ArrayList<AnswerPoll> getAnswers() {
        return mAnswers;
    }

    @Nullable
    public String getCoverUrl() {
        return mCoverUrl;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Override
    public int getIntType() {
        return 280;
    }

    @NonNull
    public String getIssuer() {
        return mIssuer;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * Adds each answer's getVotes() into one int, so answers with 3, 5 and 0 votes give 8. An
     * empty list returns 0 straight away. It needs mAnswers set, as the full constructor does;
     * after the no-arg constructor alone the list is null.
     */
    public int getTotalAnswers() {
        if (mAnswers.isEmpty()) {
            return 0;
        }
        int res = 0;
        for (AnswerPoll answer : mAnswers) {
            res += answer.getVotes();
        }
        return res;
    }

    /**
     * Uses the same field set as equals, leaving out the background image URL in both, so polls
     * that differ only in that image are equal and hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mId, mTitle, mArticleId, mIssuer, mAnswers,
                mCoverUrl, mTimestamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        Poll poll = (Poll) obj;
        return mTimestamp == poll.mTimestamp
                && Objects.equals(mId, poll.mId)
                && Objects.equals(mTitle, poll.mTitle)
                && Objects.equals(mArticleId, poll.mArticleId)
                && Objects.equals(mIssuer, poll.mIssuer)
                && Objects.equals(mAnswers, poll.mAnswers)
                && Objects.equals(mCoverUrl, poll.mCoverUrl);
    }
}
