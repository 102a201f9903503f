/*
 * Holds one embedded social post for an article body. It keeps the post's canonical URL and id,
 * its author's profile, text, publish time and attached media. It also keeps the same details for
 * the post it answers. Author fields are written through the overridden UserProfileSetter methods,
 * and text, time and media have their own setters. Equality and hashing cover every field plus the
 * base item's, so two items match only when all of this agrees.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.UserProfileSetter;

import java.util.ArrayList;
import java.util.Objects;

public class ExternalTwBodyItem extends ExternalBaseBodyItem
        implements UserProfileSetter {

    @Nullable
    private String mOriginUrl;
    @Nullable
    private String mOriginId;

    @Nullable
    private String mUserName;
    @Nullable
    private String mUserNickname;
    @Nullable
    private String mUserAvatarUrl;
    @Nullable
    private String mUserProfileUrl;
    /**
     * Starts false and is changed only by setUserAsVerified; isUserVerified reads it back.
     */
    private boolean mUserIsVerified;

    @Nullable
    private String mText;
    /**
     * Zero until setPublishedAt is called, so 0 also means the time was never set.
     */
    private long mPublishedAt;
    /**
     * Null and an empty list are different states here, and equals treats them as unequal.
     */
    @Nullable
    private ArrayList<ExternalMedia> mMedias;

    /**
     * The reply-to group mirrors the author and post fields, but for the post being answered. It
     * is read through the getReplyTo getters and the isReplyToUserIsVerified flag.
     */
    @Nullable
    private String mReplyToOriginUrl;

    @Nullable
    private String mReplyToUserName;
    @Nullable
    private String mReplyToUserNickname;
    @Nullable
    private String mReplyToUserAvatarUrl;
    @Nullable
    private String mReplyToUserProfileUrl;
    private boolean mReplyToUserIsVerified;

    @Nullable
    private String mReplyToText;
    private long mReplyToPublishedAt;

    public ExternalTwBodyItem() {
        super();
    }

    /**
     * Only the origin URL is set. Every other reference field stays null, the times stay 0 and
     * both verified flags stay false.
     */
    public ExternalTwBodyItem(@NonNull String originUrl) {
        super();
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        return 50;
    }

    /**
     * Коллекция медиа в посте. Один или несколько фотографий
     *
     * @return массив {@link ExternalMedia} объектов
     */
    @Nullable
    public ArrayList<ExternalMedia> getMedias() {
        return mMedias;
    }

    /**
     * оригинальный номер/id записи/поста
     *
     * @return id записи/поста
     */
    @Nullable
    public String getOriginId() {
        return mOriginId;
    }

    /**
     * Оригинальный (канонический) адрес записи/поста
     *
     * @return url записи/поста
     */
    @Nullable
    public String getOriginUrl() {
        return mOriginUrl;
    }

    /**
     * время публикации записи/поста
     *
     * @return дату записи/поста
     */
    public long getPublishedAt() {
        return mPublishedAt;
    }

    /**
     * текст поста
     *
     * @return текст поста
     */
    @Nullable
    public String getText() {
        return mText;
    }

    /**
     * Аватар пользователя.
     *
     * @return url аватара
     */
    @Nullable
    public String getUserAvatarUrl() {
        return mUserAvatarUrl;
    }

    /**
     * Отображаемое имя пользователя.
     *
     * @return имя пользователя
     */
    @Nullable
    public String getUserName() {
        return mUserName;
    }

    /**
     * Ник пользователя.
     *
     * @return ник пользователя
     */
    @Nullable
    public String getUserNickname() {
        return mUserNickname;
    }

    /**
     * Адрес страницы пользователя.
     *
     * @return url страницы
     */
    @Nullable
    public String getUserProfileUrl() {
        return mUserProfileUrl;
    }

    /**
     * Оригинальный (канонический) адрес записи/поста, на который ответил пользователь
     *
     * @return url записи/поста
     */
    @Nullable
    public String getReplyToOriginUrl() {
        return mReplyToOriginUrl;
    }

    /**
     * Имя пользователя, которому ответил
     *
     * @return имя пользователя, которому ответил
     */
    @Nullable
    public String getReplyToUserName() {
        return mReplyToUserName;
    }

    /**
     * Ник пользователя, которому ответил
     *
     * @return ник пользователя, которому ответил
     */
    @Nullable
    public String getReplyToUserNickname() {
        return mReplyToUserNickname;
    }

    /**
     * Аватар пользователя, которому ответил
     *
     * @return url аватара, которому ответил
     */
    @Nullable
    public String getReplyToUserAvatarUrl() {
        return mReplyToUserAvatarUrl;
    }

    /**
     * Адрес страницы пользователя, которому ответил
     *
     * @return url страницы пользователя, которому ответил
     */
    @Nullable
    public String getReplyToUserProfileUrl() {
        return mReplyToUserProfileUrl;
    }

    /**
     * текст поста, на который ответил
     *
     * @return текст поста, на который ответил
     */
    @Nullable
    public String getReplyToText() {
        return mReplyToText;
    }

    /**
     * время публикации записи/поста, на который ответил
     *
     * @return время публикации записи/поста, на который ответил
     */
    public long getReplyToPublishedAt() {
        return mReplyToPublishedAt;
    }

    /**
     * Returns the verified mark of the author of the post being answered, which is separate from
     * mUserIsVerified.
     */
    public boolean isReplyToUserIsVerified() {
        return mReplyToUserIsVerified;
    }

    public boolean isUserVerified() {
        return mUserIsVerified;
    }

    /**
     * Stores the parameter as the author's verified mark that isUserVerified returns; the
     * parameter name does not change what is stored.
     */
    @Override
    public void setUserAsVerified(boolean sourceMedia) {
        this.mUserIsVerified = sourceMedia;
    }

    /**
     * The list reference is kept as given and not copied, so later changes to the caller's list
     * show up in getMedias, equals and hashCode.
     */
    public void setMedias(@Nullable ArrayList<ExternalMedia> medias) {
        mMedias = medias;
    }

    public void setPublishedAt(long publishedAt) {
        mPublishedAt = publishedAt;
    }

    public void setText(@Nullable String text) {
        mText = text;
    }

    @Override
    public void setUserAvatarUrl(@Nullable String userAvatarUrl) {
        mUserAvatarUrl = userAvatarUrl;
    }

    @Override
    public void setUserName(@Nullable String userName) {
        mUserName = userName;
    }

    @Override
    public void setUserNickname(@Nullable String userNickname) {
        mUserNickname = userNickname;
    }

    @Override
    public void setUserProfileUrl(@Nullable String userProfileUrl) {
        mUserProfileUrl = userProfileUrl;
    }

    /**
     * Hashes exactly the fields equals compares, plus the base hash, keeping equal items in the
     * same hash bucket; Objects.hash boxes the long and boolean values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mOriginUrl, mOriginId, mUserName, mUserNickname,
                mUserAvatarUrl, mUserProfileUrl, mUserIsVerified, mText, mPublishedAt, mMedias,
                mReplyToOriginUrl, mReplyToUserName, mReplyToUserNickname, mReplyToUserAvatarUrl,
                mReplyToUserProfileUrl, mReplyToUserIsVerified, mReplyToText, mReplyToPublishedAt);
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
        // The base item's fields must match first, so two posts with identical content still
        // differ if their base data differs.
        if (!super.equals(obj)) {
            return false;
        }
        ExternalTwBodyItem item = (ExternalTwBodyItem) obj;
        // Primitive fields are compared first because they are cheap and end the check early.
        // mMedias is then compared through ArrayList.equals, element by element and in order, so
        // the same media in a different order makes two items unequal.
        return mUserIsVerified == item.mUserIsVerified
                && mPublishedAt == item.mPublishedAt
                && mReplyToUserIsVerified == item.mReplyToUserIsVerified
                && mReplyToPublishedAt == item.mReplyToPublishedAt
                && Objects.equals(mOriginUrl, item.mOriginUrl)
                && Objects.equals(mOriginId, item.mOriginId)
                && Objects.equals(mUserName, item.mUserName)
                && Objects.equals(mUserNickname, item.mUserNickname)
                && Objects.equals(mUserAvatarUrl, item.mUserAvatarUrl)
                && Objects.equals(mUserProfileUrl, item.mUserProfileUrl)
                && Objects.equals(mText, item.mText)
                && Objects.equals(mMedias, item.mMedias)
                && Objects.equals(mReplyToOriginUrl, item.mReplyToOriginUrl)
                && Objects.equals(mReplyToUserName, item.mReplyToUserName)
                && Objects.equals(mReplyToUserNickname, item.mReplyToUserNickname)
                && Objects.equals(mReplyToUserAvatarUrl, item.mReplyToUserAvatarUrl)
                && Objects.equals(mReplyToUserProfileUrl, item.mReplyToUserProfileUrl)
                && Objects.equals(mReplyToText, item.mReplyToText);
    }
}
