/*
 * Holds quiz progress as a Parcelable state machine. A quiz starts in START, and nextQuestion
 * moves it into QUESTION. selectAnswer turns QUESTION into CORRECT_ANSWER or WRONG_ANSWER. From
 * WRONG_ANSWER, retryQuestion returns to QUESTION and showCorrectAnswer reveals the right option.
 * After the last question, nextQuestion moves to RESULT. Each transition acts only in the stages
 * its switch names and ignores calls made in any other stage.
 */
package ru.belrolia.reader4.ui.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;

public class QuizState implements Parcelable {

    public static final long serialVersionUID = 1L;
    public String quizId;
    public Quiz quiz;
    /**
     * Set to -1 when the quiz reaches RESULT.
     */
    public int questionIndex = -1;
    /**
     * -1 means no answer is currently selected.
     */
    public int selectedAnswer = -1;
    public boolean answeredRight;
    public Stage stage = Stage.QUESTION;
    /**
     * Holds one slot per question, filled with -1 at construction, and keeps the first answer
     * index picked for each question.
     */
    public final ArrayList<Integer> answers;

    public enum Stage {
        QUESTION, WRONG_ANSWER, CORRECT_ANSWER, RESULT, START;

        public boolean isAnswer() {
            return ( this == CORRECT_ANSWER || this == WRONG_ANSWER );
        }
    }

    public QuizState(Quiz quiz) {

        this.quizId = quiz.getId();

        this.quiz = quiz;
        this.stage = Stage.START;
        this.questionIndex = 0;
        this.answers = new ArrayList<>();

        for(int i = 0; i < this.quiz.getQuestions().size(); i++) {
            answers.add(-1);
        }
    }

    public QuizState(Parcel in) {
        answers = new ArrayList<>();
        // The read order must match writeToParcel exactly: answers, id, quiz, index, selection,
        // flag, stage.
        in.readList(this.answers, Integer.class.getClassLoader());
        quizId = in.readString();
        quiz = (Quiz) in.readSerializable();
        questionIndex = in.readInt();
        selectedAnswer = in.readInt();
        answeredRight = in.readByte() != 0;
        int tmpStage = in.readInt();
        // The stage is stored as its enum ordinal, with -1 for null, so reordering the Stage
        // constants changes how parcels that were already written are read back.
        stage = tmpStage == -1 ? null : Stage.values()[tmpStage];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(answers);
        dest.writeString(quizId);
        // The quiz travels as a Serializable, so the Quiz object must be serializable.
        dest.writeSerializable(quiz);
        dest.writeInt(questionIndex);
        dest.writeInt(selectedAnswer);
        dest.writeByte((byte) (answeredRight ? 1 : 0));
        dest.writeInt(stage == null ? -1 : stage.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuizState> CREATOR = new Creator<QuizState>() {
        @Override
        public QuizState createFromParcel(Parcel in) {
            return new QuizState(in);
        }

        @Override
        public QuizState[] newArray(int size) {
            return new QuizState[size];
        }
    };

    public Quiz getQuiz() {
        return quiz;
    }

    public QuizQuestionItem getCurrentQuestion() {
        // Returns null in RESULT; in any other stage questionIndex must point to an existing
        // question.
        return (stage != Stage.RESULT) ? getQuestions().get(this.questionIndex) : null;
    }

    /**
     * Meaningful only while selectedAnswer holds a real index, that is after selectAnswer or
     * showCorrectAnswer.
     */
    public AnswerItem getSelectedAnswer() {
        return getCurrentQuestion().getAnswers()
                .get(selectedAnswer);
    }

    public boolean isAnsweredRight() {
        return answeredRight;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public ArrayList<QuizQuestionItem> getQuestions() {
        return this.quiz.getQuestions();
    }

    public Stage getStage() {
        return stage;
    }

    public void nextQuestion() {
        switch (stage) {
            case START:
            case CORRECT_ANSWER:
            case WRONG_ANSWER:

                // The quiz either advances or ends. For example, with 3 questions at index 2, the
                // check 2 < 2 fails, so the stage becomes RESULT and the index -1.
                if (this.questionIndex < getQuestions().size() - 1) {
                    questionIndex++;
                    stage = Stage.QUESTION;
                    selectedAnswer = -1;
                } else {
                    questionIndex = -1;
                    stage = Stage.RESULT;
                    selectedAnswer = -1;
                }
                break;
        }
    }

    /**
     * Selects the first option marked right and moves to CORRECT_ANSWER, but leaves answeredRight
     * false. If no option is marked right, the wrong pick stays selected.
     */
    public void showCorrectAnswer() {
        switch (stage) {
            case WRONG_ANSWER:
                for (int i = 0; i < getCurrentQuestion().getAnswers().size(); i++)
                    if (getCurrentQuestion().getAnswers().get(i).isRight()) {
                        selectedAnswer = i;
                        break;
                    }
                stage = Stage.CORRECT_ANSWER;
                answeredRight = false;
                break;
        }
    }

    /**
     * Only the stage and the index are reset; answers, selectedAnswer and answeredRight keep their
     * values.
     */
    public void restart() {
        stage = Stage.QUESTION;
        questionIndex = 0;
    }

    public void retryQuestion() {
        switch (stage) {
            case WRONG_ANSWER:
                stage = Stage.QUESTION;
                selectedAnswer = -1;
                break;
        }
    }

    public void selectAnswer(int idx) {
        switch (stage) {
            case QUESTION:

                final AnswerItem answer = getCurrentQuestion()
                        .getAnswers()
                        .get(idx);

                final boolean answeredRight = answer.isRight();
                stage = (answeredRight) ? Stage.CORRECT_ANSWER : Stage.WRONG_ANSWER;

                this.answeredRight = answeredRight;
                this.selectedAnswer = idx;

                // Only the first pick is recorded. For example, picking 2 (wrong), retrying and
                // picking 0 leaves this question's slot at 2.
                if (answers.get(questionIndex) == -1)
                    answers.set(questionIndex, idx);
                break;
        }
    }

    /**
     * Returns the live list, so changes made through it affect this state.
     */
    public List<Integer> getAnswers2() {
        return answers;
    }
}
