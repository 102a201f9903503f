/*
 * A body item for a quiz: an id, a title, cover media, an ordered list of questions and a list of
 * result strings. The full constructor sets all five fields, and the empty one leaves them null.
 * Both set the string type to "quiz", and getIntType returns 95. equals first applies the base
 * class check and then compares all five fields, and hashCode mixes the base hash with the same
 * fields, so the two agree.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;

public class Quiz extends BaseBodyItem {
    private String mId;
    private String mTitle;
    private Media mCover;
    private ArrayList<QuizQuestionItem> mQuestions;
    private ArrayList<String> mTotalResults;

    /**
     * Only the type is set here; id, title, cover and both lists stay null.
     */
    public Quiz() {
        mType = "quiz";
    }


    public Quiz(String pQuizId, String pQuizTitle,
                Media pCover,
                ArrayList<QuizQuestionItem> pQuestions,
                ArrayList<String> pTotalResults){
        mType = "quiz";
        mId = pQuizId;
        mTitle = pQuizTitle;
        mCover = pCover;
        // Both lists are stored by reference. Later changes the caller makes to them show through
        // the getters and change equals and hashCode.
        mQuestions = pQuestions;
        mTotalResults = pTotalResults;
    }

    @Nullable
    public Media getCover() {
        return mCover;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @Override
    public int getIntType(){
        return 95;
    }

    @NonNull
    public ArrayList<QuizQuestionItem> getQuestions() {
        return mQuestions;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public ArrayList<String> getTotalResults() {
        return mTotalResults;
    }

    @NonNull
    @Override
    public String getType(){
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Defers to BaseBodyItem.equals first, so quizzes with equal fields still differ if the
        // base check fails.
        if (!super.equals(o)) return false;
        Quiz quiz = (Quiz) o;
        // ArrayList.equals compares elements in order, so the questions are matched one by one
        // with QuizQuestionItem.equals, and the same questions in a different order are not equal.
        return Objects.equals(mId, quiz.mId) &&
                Objects.equals(mTitle, quiz.mTitle) &&
                Objects.equals(mCover, quiz.mCover) &&
                Objects.equals(mQuestions, quiz.mQuestions) &&
                Objects.equals(mTotalResults, quiz.mTotalResults);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mId, mTitle, mCover, mQuestions, mTotalResults);
    }
}
