/*
 * Holds a short article record used as one IArticle entry: ids, title, announce, type string,
 * issuer, URL, timestamps, media, tags, authors, counters and display flags. Core content fields
 * have no setter in this class, while display flags, block, publisher, media duration, photobook
 * size, parsed extra and top comments can be set. Derived values are computed from the raw fields
 * on demand: getArticleType maps mType to an ArticleType, getFirstSuperTag scans mLists, and
 * updateTotalReactionNumber parses mExtra into totalReactions, which must run before
 * getTotalReactions reports anything but -1. Equality and hashing cover content fields but leave
 * out the importance, authorial, live, breaking, most-commented and most-viewed flags.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import com.ReactionsParser;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.reaction.ReactionUnit;

public class ArticleShort implements IArticle {
    /**
     * Both this and photoBookSize are plain values set from outside; neither takes part in equals,
     * hashCode or toString.
     */
    private long mediaDuration;
    private long photoBookSize;

    public ArticleShort() {
    }

    /**
     * These content fields have no setter here; mTitle is the only one rewritten inside the class,
     * by getTitle turning null into an empty string.
     */
    private String mId;
    private String mTitle;
    private String mAnnounce;
    private String mType;
    private String mIssuer;
    private String mUrl;
    private long mPublishedAt;
    private long mModifiedAt;
    @Nullable
    private String mExternalId;
    @Nullable
    private String mExternalIssuer;

    @Nullable
    private ArrayList<Media> mMedias;

    private ArrayList<ListMember> mLists;
    @Nullable
    private Media mCover;
    @Nullable
    private ArrayList<Media> mPhotobook;
    @Nullable
    private ArrayList<Author> mAuthors;

    /**
     * Raw extra data that updateTotalReactionNumber parses for reaction counts; equals and
     * hashCode ignore it and compare parsedExtra instead.
     */
    @Nullable
    private String mExtra;

    private long mViews;
    private long mComments;
    private boolean isImportant;
    private boolean isShowDate;
    private boolean isFirstInBlock;
    /**
     * Boxed flags, unlike the primitives above, start as null until set, so callers unboxing
     * getAuthorial, getLive or getBreaking must handle null.
     */
    private Boolean isAuthorial;
    private Boolean isLive;

    /**
     * Primitive flags default to false, and their getters box them, so getMostCommented and
     * getMostViewed never return null.
     */
    private boolean isMostCommented;
    private boolean isMostViewed;

    private Boolean isBreaking;

    private Block mBlock;

    @Nullable
    private ArrayList<Comment> comments;
    private Publisher publisher;
    @Nullable
    private String mPublisherStr;
    /**
     * -1 means not yet computed or nothing found; only updateTotalReactionNumber overwrites it,
     * and nothing sets it back to -1.
     */
    private int totalReactions = -1;
    /**
     * Set through setParsedExtra and compared in equals and hashCode, so setting it changes this
     * object's hash.
     */
    @Nullable
    private Object parsedExtra;

    /**
     * Sums the reaction counts found in mExtra into totalReactions. Each early return (null or
     * empty mExtra, a null parser result, no reaction units) leaves the previous value untouched,
     * which is -1 on a fresh object. Example: units with counts 3, 0 and 5 give a total of 8. The
     * running total is an int.
     */
    public void updateTotalReactionNumber() {
        if (TextUtils.isEmpty(mExtra)) {
            return;
        }

        ReactionsBodyItem reactionItem = ReactionsParser.INSTANCE.parseStatsJson(mExtra);
        if (reactionItem == null) {
            return;
        }

        ArrayList<ReactionUnit> reactionUnits = reactionItem.getReactionUnits();
        if (reactionUnits.isEmpty()) {
            return;
        }

        int total = 0;
        for (ReactionUnit reactionUnit : reactionUnits) {
            total += reactionUnit.getNumber();
        }

        totalReactions = total;
    }

    /**
     * Walks mLists in order and returns the first member whose type equals "supertag" ignoring
     * case, so a type of "SuperTag" matches. Null members and members with a null or empty type
     * are skipped; a null, empty or non-matching list gives null.
     */
    @Nullable
    public ListMember getFirstSuperTag() {
        if (mLists == null || mLists.isEmpty()) {
            return null;
        }

        for (ListMember listMember : mLists) {
            if (listMember == null || TextUtils.isEmpty(listMember.getType())) {
                continue;
            }

            if ("supertag".equalsIgnoreCase(listMember.getType())) {
                return listMember;
            }
        }

        return null;
    }

    /**
     * Maps the raw type with an exact, case-sensitive match, so "Video" or any unlisted string
     * falls to UNKNOWN_TYPE. The null check comes first because a Java switch on a null String
     * throws NullPointerException. ADS_CARD is never produced by this mapping.
     */
    public ArticleType getArticleType() {
        if (mType == null) {
            return ArticleType.UNKNOWN_TYPE;
        }

        ArticleType type = ArticleType.UNKNOWN_TYPE;
        switch (mType) {
            case "text":
                type = ArticleType.TEXT;
                break;
            case "video":
                type = ArticleType.VIDEO;
                break;
            case "audio":
                type = ArticleType.AUDIO;
                break;
            case "podcast":
                type = ArticleType.PODCAST;
                break;
            case "list":
                type = ArticleType.LIST;
                break;
            case "poll":
                type = ArticleType.POLL;
                break;
            case "infographics":
                type = ArticleType.INFOGRAPHICS;
                break;
            case "story":
                type = ArticleType.STORY;
                break;
            case "photobook":
                type = ArticleType.PHOTOBOOK;
                break;
            case "external":
                type = ArticleType.EXTERNAL;
                break;
            case "quiz":
                type = ArticleType.QUIZ;
                break;
            case "cartoon":
                type = ArticleType.CARTOON;
                break;
            case "no_article":
                type = ArticleType.NO_ARTICLE;
                break;
        }

        return type;
    }

    /**
     * Prints only ids, text, type, issuer, URL and timestamps; media, tags, counters and flags are
     * left out.
     */
    @Override
    public String toString() {
        return "ArticleShort{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mAnnounce='" + mAnnounce + '\'' +
                ", mType='" + mType + '\'' +
                ", mIssuer='" + mIssuer + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mPublishedAt=" + mPublishedAt +
                ", mModifiedAt=" + mModifiedAt +
                '}';
    }

    /**
     * Compares by exact class, so a subclass instance never equals an ArticleShort. Publisher, top
     * comments, raw extra, reaction total, media duration, photobook size and the importance,
     * authorial, live, breaking and most-commented/viewed flags do not affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;


        ArticleShort that = (ArticleShort) o;
        if (mPublishedAt != that.mPublishedAt) return false;
        if (mModifiedAt != that.mModifiedAt) return false;
        if (mViews != that.mViews) return false;
        if (mComments != that.mComments) return false;
        if (isShowDate != that.isShowDate) return false;
        if (isFirstInBlock != that.isFirstInBlock) return false;
        if (!Objects.equals(mId, that.mId)) return false;
        if (!Objects.equals(mTitle, that.mTitle)) return false;
        if (!Objects.equals(mAnnounce, that.mAnnounce)) return false;
        if (!Objects.equals(mType, that.mType)) return false;
        if (!Objects.equals(mIssuer, that.mIssuer)) return false;
        if (!Objects.equals(mUrl, that.mUrl)) return false;
        if (!Objects.equals(mExternalId, that.mExternalId)) return false;
        if (!Objects.equals(mExternalIssuer, that.mExternalIssuer)) return false;
        if (!Objects.equals(mLists, that.mLists)) return false;
        if (!Objects.equals(mMedias, that.mMedias)) return false;
        if (!Objects.equals(mCover, that.mCover)) return false;
        if (!Objects.equals(mPhotobook, that.mPhotobook)) return false;
        if (!Objects.equals(mAuthors, that.mAuthors)) return false;
        if (!Objects.equals(parsedExtra, that.parsedExtra)) return false;
        return Objects.equals(mBlock, that.mBlock);
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects share a hash. setShowDate,
     * setFirstInBlock, setBlock and setParsedExtra change hashed fields, so calling them on an
     * object already used as a key in a hash-based collection changes its hash there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mTitle, mAnnounce, mType, mIssuer, mUrl, mPublishedAt, mModifiedAt, mExternalId, mExternalIssuer, mMedias, mLists, mCover, mPhotobook, mAuthors, mBlock, mViews, mComments, isShowDate, isFirstInBlock, parsedExtra);
    }

    public String getId() {
        return mId;
    }

    /**
     * Never returns null: a null title is replaced by "" and stored, so after the first call
     * equals and hashCode see the empty string instead of null.
     */
    public String getTitle() {
        if (mTitle == null) {
            mTitle = "";
        }
        return mTitle;
    }

    public String getAnnounce() {
        return mAnnounce;
    }

    public String getType() {
        return mType;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public long getPhotoBookSize() {
        return photoBookSize;
    }

    public void setPhotoBookSize(long photoBookSize) {
        this.photoBookSize = photoBookSize;
    }

    public String getUrl() {
        return mUrl;
    }


    public long getPublishedAt() {
        return mPublishedAt;
    }

    public long getModifiedAt() {
        return mModifiedAt;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller alter this article and
     * its hash; may be null.
     */
    @Nullable
    public ArrayList<ListMember> getTags() {
        return mLists;
    }

    public Boolean getAuthorial() {
        return isAuthorial;
    }

    public void setAuthorial(Boolean authorial) {
        isAuthorial = authorial;
    }

    @Nullable
    public ArrayList<Media> getPhotobook() {
        return mPhotobook;
    }

    public void setBlock(Block mBlock) {
        this.mBlock = mBlock;
    }


    @Nullable
    public String getExternalId() {
        return mExternalId;
    }

    @Nullable
    public String getExternalIssuer() {
        return mExternalIssuer;
    }

    @Nullable
    public ArrayList<Media> getMedia() {
        return mMedias;
    }

    @Nullable
    public ArrayList<Author> getAuthors() {
        return mAuthors;
    }

    public long getViews() {
        return mViews;
    }


    public long getComments() {
        return mComments;
    }


    @Nullable
    public Media getCover() {
        return mCover;
    }


    public Block getBlock() {
        return mBlock;
    }


    public boolean isShowDate() {
        return isShowDate;
    }

    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    public boolean isFirstInBlock() {
        return isFirstInBlock;
    }

    public void setFirstInBlock(boolean firstInBlock) {
        isFirstInBlock = firstInBlock;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public Boolean getLive() {
        return isLive;
    }

    public void setLive(Boolean liveData) {
        isLive = liveData;
    }

    public Boolean getMostCommented() {
        return isMostCommented;
    }

    public void setMostCommented(boolean mostCommented) {
        isMostCommented = mostCommented;
    }

    public Boolean getMostViewed() {
        return isMostViewed;
    }

    public void setMostViewed(boolean mostViewed) {
        isMostViewed = mostViewed;
    }

    public Boolean getBreaking() {
        return isBreaking;
    }

    public void setBreaking(Boolean isBreaking) {
        this.isBreaking = isBreaking;
    }

    @Nullable
    public Object getParsedExtra() {
        return parsedExtra;
    }

    public void setParsedExtra(@Nullable Object parsedExtra) {
        this.parsedExtra = parsedExtra;
    }

    @Nullable
    public String getExtra() {
        return this.mExtra;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    @Nullable
    public String getPublisherStr() {
        return mPublisherStr;
    }

    /**
     * Reads the cached total without recomputing it; call updateTotalReactionNumber first once
     * mExtra is present.
     */
    public int getTotalReactions() {
        return totalReactions;
    }

    /**
     * Backed by the comments list, which is separate from the mComments counter that getComments
     * returns and is not part of equality.
     */
    @Nullable
    public ArrayList<Comment> getTopComments() {
        return comments;
    }

    public void setTopComments(@Nullable ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * UNKNOWN_TYPE is the fallback getArticleType gives for null or unmatched strings.
     */
    public enum ArticleType {
        PHOTOBOOK, TEXT, INFOGRAPHICS, CARTOON, QUIZ, AUDIO, PODCAST, STORY, EXTERNAL,
        VIDEO, NO_ARTICLE, UNKNOWN_TYPE, ADS_CARD, POLL, LIST
    }
}
