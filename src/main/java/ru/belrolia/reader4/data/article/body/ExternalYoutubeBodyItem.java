/*
 * Describes one embedded YouTube item in an article body, holding the video's original id and its
 * origin URL. Both values arrive only through the two-argument constructor and are read through
 * getters. Equality and hashing combine these two fields with the base item's state.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ExternalYoutubeBodyItem extends ExternalBaseBodyItem {

    @Nullable
    private String mOriginalId;
    @Nullable
    private String mOriginUrl;

    public ExternalYoutubeBodyItem() {
        super();
    }

    /**
     * Both values are marked non-null here, but the no-arg constructor leaves them null, so
     * callers still get nullable getters.
     */
    public ExternalYoutubeBodyItem(@NonNull String originalId, @NonNull String originUrl) {
        super();
        mOriginalId = originalId;
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        return 70;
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
     * Оригинальный номер/id записи/поста
     *
     * @return originalId
     */
    @Nullable
    public String getOriginalId() {
        return mOriginalId;
    }

    /**
     * Covers the same two fields as equals, plus the base hash, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mOriginalId, mOriginUrl);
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
        ExternalYoutubeBodyItem item = (ExternalYoutubeBodyItem) obj;
        return Objects.equals(mOriginalId, item.mOriginalId)
                && Objects.equals(mOriginUrl, item.mOriginUrl);
    }
}
