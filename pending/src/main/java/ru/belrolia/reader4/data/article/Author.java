package ru.belrolia.reader4.data.article;

import com.je1;
import com.pf1;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;

/**
 * Equality uses only the name, position and avatar. mInListOfAuthors is ignored, so the same
 * author at different list positions compares equal.
 */
public class Author extends BaseBodyItem implements Serializable {
    @SuppressWarnings("unused")
    public static final int IN_LIST_OF_ARTICLES_UNDEFINED = 0;
    public static final int IN_LIST_OF_ARTICLES_ALONE = 1;
    public static final int IN_LIST_OF_ARTICLES_FIRST = 2;
    public static final int IN_LIST_OF_ARTICLES_MIDDLE = 3;
    public static final int IN_LIST_OF_ARTICLES_LAST = 4;
    /**
     * Starts at 0, which is IN_LIST_OF_ARTICLES_UNDEFINED, until setInListOfAuthors assigns one of
     * the constants above.
     */
    private int mInListOfAuthors = 0;

    @je1
    private String mDisplayName;
    @pf1
    private String mPosition;
    @pf1
    private Media mAvatar;

    /**
     * Both constructors set mType to "Author".
     */
    public Author() {
        mType = Author.class.getSimpleName();
    }

    public Author(@je1 String displayName, @pf1 String position, @pf1 Media media) {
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

    @je1
    public String getName() {
        return mDisplayName;
    }

    @pf1
    public String getPosition() {
        return mPosition;
    }

    @pf1
    public Media getAvatar() {
        return mAvatar;
    }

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
