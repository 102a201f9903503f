/*
 * Describes an article author as a body item: display name, optional position and avatar Media,
 * plus a value recording where the author sits in a list. Both constructors set the inherited type
 * to the simple class name "Author". Equality and hashing use name, position and avatar only, so
 * the list-position value never affects them.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;

public class Author extends BaseBodyItem implements Serializable {
    @SuppressWarnings("unused")
    public static final int IN_LIST_OF_ARTICLES_UNDEFINED = 0;
    public static final int IN_LIST_OF_ARTICLES_ALONE = 1;
    public static final int IN_LIST_OF_ARTICLES_FIRST = 2;
    public static final int IN_LIST_OF_ARTICLES_MIDDLE = 3;
    public static final int IN_LIST_OF_ARTICLES_LAST = 4;
    /**
     * Defaults to 0, the UNDEFINED constant; setInListOfAuthors stores any int without checking it
     * against the constants above.
     */
    private int mInListOfAuthors = 0;

    @NonNull
    private String mDisplayName;
    @Nullable
    private String mPosition;
    @Nullable
    private Media mAvatar;

    /**
     * Leaves name, position and avatar unset; only the type is filled in.
     */
    public Author() {
        mType = Author.class.getSimpleName();
    }

    public Author(@NonNull String displayName, @Nullable String position, @Nullable Media media) {
        mDisplayName = displayName;
        mPosition = position;
        mAvatar = media;
        mType = Author.class.getSimpleName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Author author = (Author) o;
        if (!Objects.equals(mDisplayName, author.mDisplayName)) return false;
        if (!Objects.equals(mPosition, author.mPosition)) return false;
        return Objects.equals(mAvatar, author.mAvatar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDisplayName, mPosition, mAvatar);
    }

    @NonNull
    public String getName() {
        return mDisplayName;
    }

    @Nullable
    public String getPosition() {
        return mPosition;
    }

    @Nullable
    public Media getAvatar() {
        return mAvatar;
    }

    /**
     * Returns the same constant for every instance, whatever its fields hold.
     */
    @Override
    public int getIntType() {
        return 350;
    }

    public int getInListOfAuthors() {
        return mInListOfAuthors;
    }

    public void setInListOfAuthors(int inListOfAuthors) {
        mInListOfAuthors = inListOfAuthors;
    }
}
