package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.UserProfileSetter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Body item for an external post with author profile, text, publication time and media. Unlike the
 * reply-capable post item, it has no replied-to fields.
 */
public class ExternalVkBodyItem extends ExternalBaseBodyItem
        implements UserProfileSetter {

    @Nullable
    private String mOriginUrl;

    @Nullable
    private String mUserName;
    @Nullable
    private String mUserNickname;
    @Nullable
    private String mUserAvatarUrl;
    @Nullable
    private String mUserProfileUrl;

    @Nullable
    private String mText;
    private long mPublishedAt;
    @Nullable
    private ArrayList<ExternalMedia> mMedias;

    public ExternalVkBodyItem() {
        super();
    }

    /**
     * Only the origin URL is set here, also as the item's url (getUrl: the caption's link). The
     * other fields stay null or 0 until set.
     */
    public ExternalVkBodyItem(@NonNull String originUrl) {
        super();
        mOriginUrl = originUrl;
        setUrl(originUrl);
    }

    @Override
    public int getIntType() {
        // Type code for this item. Keep it distinct from the numbers returned by the other body
        // items in this package.
        return 270;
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

    @Override
    public void setUserAsVerified(boolean verified) {
        // The verification mark is not stored for this item
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list change equality
     * and the hash.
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

    @Override
    public int hashCode() {
        // This must use the same fields as equals. Add any new field to both methods.
        return Objects.hash(super.hashCode(), mOriginUrl, mUserName, mUserNickname, mUserAvatarUrl,
                mUserProfileUrl, mText, mPublishedAt, mMedias);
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
        ExternalVkBodyItem item = (ExternalVkBodyItem) obj;
        return mPublishedAt == item.mPublishedAt
                && Objects.equals(mOriginUrl, item.mOriginUrl)
                && Objects.equals(mUserName, item.mUserName)
                && Objects.equals(mUserNickname, item.mUserNickname)
                && Objects.equals(mUserAvatarUrl, item.mUserAvatarUrl)
                && Objects.equals(mUserProfileUrl, item.mUserProfileUrl)
                && Objects.equals(mText, item.mText)
                && Objects.equals(mMedias, item.mMedias);
    }
}
