/*
 * Holds one answer option: its id, its text, whether it is the correct one, an annotation and an
 * optional cover image. It is a value object whose equals and hashCode cover all five fields, so
 * two options with the same content compare equal even when built separately.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class AnswerItem implements Serializable {
    private String mId;
    private String mText;
    private boolean mIsRight;
    private String mAnnotation;
    private Media mCover;

    /**
     * Leaves the strings and the cover null and the correctness flag false, so getId can then
     * return null.
     */
    public AnswerItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnswerItem that = (AnswerItem) o;
        return mIsRight == that.mIsRight && Objects.equals(mId, that.mId) && Objects.equals(mText,
                that.mText) && Objects.equals(mAnnotation, that.mAnnotation) && Objects.equals(
                mCover, that.mCover);
    }

    public AnswerItem(@NonNull String id, @Nullable String text, boolean isRight, @Nullable String annotation, @Nullable Media cover) {
        this.mId = id;
        this.mText = text;
        this.mIsRight = isRight;
        this.mAnnotation = annotation;
        this.mCover = cover;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    public boolean isRight() {
        return mIsRight;
    }

    public String getAnnotation() {
        return mAnnotation;
    }

    public Media getCover() {
        return mCover;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mText, mIsRight, mAnnotation, mCover);
    }
}
