/*
 * A serializable holder for one quiz question: an id, the question text, a type string and its
 * answers. It also carries an optional complete-answer text, a background image url and cover
 * media. Values enter only through the constructor, and no setter is declared. Equality and
 * hashing cover all seven fields, with the answer list compared element by element in order. Java
 * serialization of an instance needs the AnswerItem elements and any non-null Media to be
 * Serializable too, or writing fails with NotSerializableException.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class QuizQuestionItem implements Serializable {
    private String mId;
    private String mText;
    private String mType;
    private ArrayList<AnswerItem> mAnswers;
    @Nullable
    private String mCompleteAnswer;
    @Nullable
    private String mBgImageUrl;
    @Nullable
    private Media mCover;
    /**
     * Leaves every field null, including the ones whose getters are marked non-null.
     */
    public QuizQuestionItem() {
    }

    public QuizQuestionItem(@NonNull String pId, @NonNull String pText, @NonNull String pType,
                            @NonNull ArrayList<AnswerItem> pAnswers, @Nullable String pCompleteAnswer,
                            @Nullable String pBgImageUrl, @Nullable Media pCover){
        mId = pId;
        mText = pText;
        mType = pType;
        // The answer list is kept by reference, not copied. Changes made through the caller's list
        // or through getAnswers alter this question's equality and hash.
        mAnswers = pAnswers;
        mCompleteAnswer = pCompleteAnswer;
        mBgImageUrl = pBgImageUrl;
        mCover = pCover;
    }

    @NonNull
    public ArrayList<AnswerItem> getAnswers() {
        return mAnswers;
    }

    @Nullable
    public String getBgImageUrl() {
        return mBgImageUrl;
    }

    @Nullable
    public String getCompleteAnswer() {
        return mCompleteAnswer;
    }

    @Nullable
    public Media getCover() {
        return mCover;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @NonNull
    public String getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuizQuestionItem that = (QuizQuestionItem) o;
        // Objects.equals treats two nulls as equal, so questions lacking the same optional fields
        // can still match.
        return Objects.equals(mId, that.mId) &&
                Objects.equals(mText, that.mText) &&
                Objects.equals(mType, that.mType) &&
                Objects.equals(mAnswers, that.mAnswers) &&
                Objects.equals(mCompleteAnswer, that.mCompleteAnswer) &&
                Objects.equals(mBgImageUrl, that.mBgImageUrl) &&
                Objects.equals(mCover, that.mCover);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mText, mType, mAnswers, mCompleteAnswer, mBgImageUrl, mCover);
    }
}
