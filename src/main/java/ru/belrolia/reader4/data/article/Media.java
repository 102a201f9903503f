package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.IntRange;

import java.io.Serializable;
import java.util.Objects;

public class Media implements Serializable {
    @Nullable
    private String mId;
    @NonNull
    private String mSourceUrl;
    @Nullable
    private String mDownloadUrl;
    private int mType;
    @NonNull
    private String mIssuer;

    @Nullable
    private String mTitle;
    @Nullable
    private String mDescription;
    @Nullable
    private String mCopyright;
    @Nullable
    private String mPosterUrl;

    /**
     * IntRange is a lint annotation checked at build time, not at runtime; the constructors store
     * whatever width and height they receive, negatives included.
     */
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    private int mPosterWidth;
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    private int mPosterHeight;

    private boolean mPosterIsBottomCropped;

    /**
     * The hi-res fields, the hi-res and aspect flags and the crop area have no setter or
     * constructor argument here, so objects built by these constructors keep their defaults of 0,
     * false and null.
     */
    private int mHiresWidth;
    private int mHiresHeight;
    private String mHiresMimeType;

    private boolean mIsUseHires;
    private boolean mIsKeepingAspect;
    @Nullable
    private String mCropArea;

    @Nullable
    private String mEtag;

    /**
     * Public and mutable, and left out of equals and hashCode, so two assets differing only in
     * colours are equal.
     */
    @Nullable
    public String mAverageColor;
    @Nullable
    public String mPosterAverageColor;

    @Nullable
    private String podcastId;

    private long duration;

    /**
     * Parameter names differ from fields: name fills mTitle, avatarUrl fills mPosterUrl, and width
     * and height set the poster size. Arguments are stored as given, without null checks.
     */
    public Media(String id, String issuer, String mSourceUrl, String mDownloadUrl, int type,
                 String name, String description, String copyright, String avatarUrl, int width,
                 int height, String etag) {
        this.mId = id;
        this.mSourceUrl = mSourceUrl;
        this.mDownloadUrl = mDownloadUrl;
        this.mType = type;
        this.mIssuer = issuer;
        this.mTitle = name;
        this.mDescription = description;
        this.mCopyright = copyright;
        this.mPosterUrl = avatarUrl;
        this.mPosterWidth = width;
        this.mPosterHeight = height;
        this.mEtag = etag;
    }

    /**
     * Uses the one URL as id, source and download URL, sets an empty issuer and type 40, and
     * leaves title, poster URL and etag null.
     */
    public Media(@NonNull String url, int width, int height) {
        this.mId = url;
        this.mSourceUrl = url;
        this.mDownloadUrl = url;
        this.mPosterWidth = width;
        this.mPosterHeight = height;

        this.mIssuer = "";
        this.mType = 40;
    }

    /**
     * Leaves all fields at Java defaults: null references, zero numbers and false flags.
     */
    public Media() {
    }


    @Nullable
    public String getId() {
        return mId;
    }

    @NonNull
    public String getSourceUrl() {
        return mSourceUrl;
    }

    @Nullable
    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getType() {
        return mType;
    }

    @NonNull
    public String getIssuer() {
        return mIssuer;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getCopyright() {
        return mCopyright;
    }

    @Nullable
    public String getPosterUrl() {
        return mPosterUrl;
    }

    public int getPosterWidth() {
        return mPosterWidth;
    }

    public int getPosterHeight() {
        return mPosterHeight;
    }

    public boolean isPosterBottomCropped() {
        return mPosterIsBottomCropped;
    }

    public int getHiresWidth() {
        return mHiresWidth;
    }

    public int getHiresHeight() {
        return mHiresHeight;
    }

    public String getHiresMimeType() {
        return mHiresMimeType;
    }

    public boolean isUseHires() {
        return mIsUseHires;
    }

    public boolean isKeepingAspect() {
        return mIsKeepingAspect;
    }


    @Nullable
    public String getCropArea() {
        return mCropArea;
    }

    @Nullable
    public String getEtag() {
        return mEtag;
    }

    public void setPodcastId(@Nullable String podcastId) {
        this.podcastId = podcastId;
    }

    @Nullable
    public String getPodcastId() {
        return this.podcastId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Compares by exact class and every field except the two average-colour fields. mSourceUrl and
     * mIssuer are compared with equals directly, so this expects both to be non-null on this
     * object, as the URL-only constructor provides when given a non-null URL.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        if (mType != media.mType) return false;
        if (mPosterWidth != media.mPosterWidth) return false;
        if (mPosterHeight != media.mPosterHeight) return false;
        if (mPosterIsBottomCropped != media.mPosterIsBottomCropped) return false;
        if (mHiresWidth != media.mHiresWidth) return false;
        if (mHiresHeight != media.mHiresHeight) return false;
        if (mIsUseHires != media.mIsUseHires) return false;
        if (mIsKeepingAspect != media.mIsKeepingAspect) return false;
        if (duration != media.duration) return false;
        if (!Objects.equals(mId, media.mId)) return false;
        if (!mSourceUrl.equals(media.mSourceUrl)) return false;
        if (!Objects.equals(mDownloadUrl, media.mDownloadUrl)) return false;
        if (!mIssuer.equals(media.mIssuer)) return false;
        if (!Objects.equals(mTitle, media.mTitle)) return false;
        if (!Objects.equals(mDescription, media.mDescription)) return false;
        if (!Objects.equals(mCopyright, media.mCopyright)) return false;
        if (!Objects.equals(mPosterUrl, media.mPosterUrl)) return false;
        if (!Objects.equals(mHiresMimeType, media.mHiresMimeType)) return false;
        if (!Objects.equals(mCropArea, media.mCropArea)) return false;
        if (!Objects.equals(mEtag, media.mEtag)) return false;
        return Objects.equals(podcastId, media.podcastId);
    }

    /**
     * Hashes the same fields equals compares; setPodcastId and setDuration change the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mSourceUrl, mDownloadUrl, mType, mIssuer, mTitle, mDescription, mCopyright, mPosterUrl, mPosterWidth, mPosterHeight, mPosterIsBottomCropped, mHiresWidth, mHiresHeight, mHiresMimeType, mIsUseHires, mIsKeepingAspect, mCropArea, mEtag, podcastId, duration);
    }
}
