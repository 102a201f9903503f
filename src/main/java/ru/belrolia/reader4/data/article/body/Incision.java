/*
 * Describes a titled block with its own body text and an optional cover Media, placed inside an
 * article body. Values come in through the constructor and are read through getters. Equality and
 * hashing combine title, body and cover with the base item's state.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Media;

public class Incision extends BaseBodyItem {

    /**
     * Java serialization checks this fixed id when reading an Incision back, so changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -8749257806031733051L;
    @NonNull
    private String mTitle;
    @NonNull
    private String mBody;
    @Nullable
    private Media mCover;

    public Incision() {
        super();
        mType = this.getClass().getSimpleName();
    }

    /**
     * Chaining to this() rather than super() makes sure the type tag assignment also runs for this
     * constructor.
     */
    public Incision(@NonNull String title, @NonNull String body, @Nullable Media cover) {
        this();
        mTitle = title;
        mBody = body;
        mCover = cover;
    }

    @NonNull
    public String getBody() {
        return mBody;
    }

    @Nullable
    public Media getCover() {
        return mCover;
    }

    @Override
    public int getIntType() {
        return 290;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * Hashes the same fields equals compares. The cover takes part through its own hashCode, and a
     * null cover counts as 0 in Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mTitle, mBody, mCover);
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
        Incision incision = (Incision) obj;
        return Objects.equals(mTitle, incision.mTitle)
                && Objects.equals(mBody, incision.mBody)
                && Objects.equals(mCover, incision.mCover);
    }
}
