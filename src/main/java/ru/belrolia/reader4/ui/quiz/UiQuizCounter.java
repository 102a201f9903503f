/*
 * Drives the quiz panel's single "next" button, which stays hidden until showNextButton is called.
 * setCurrent hides the button again and chooses its label: the results title on the last question,
 * the next-question text otherwise. It chooses a label only after setSize has given the number of
 * questions.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ScreenUtils2;
import ru.belrolia.reader5.util.TypefaceHelperKt;

import ru.belrolia.reader.R;

public class UiQuizCounter extends LinearLayout {
    public Button nextButton;
    /**
     * -1 means the size was never set; setCurrent then leaves the label unchanged.
     */
    public int size = -1;

    public UiQuizCounter(Context context) {
        this(context, null);
    }

    public UiQuizCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ui_quizpanel, this);
        nextButton = (Button) findViewById(R.id.button_quiz_next);
        nextButton.setTypeface(TypefaceHelperKt.bold());
        ScreenUtils2.setFontSize(nextButton, R.dimen.quiz_button_text_size);
        nextButton.setVisibility(View.GONE);
    }

    public void setNextOnClick(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
    }

    public void setCurrent(int current) {
        // Moving to a question always hides the button, so the caller must call showNextButton
        // again once the question is answered.
        nextButton.setVisibility(GONE);
        if (this.size != -1) {
            // For example, with size 5, current 4 gets the results label and currents 0 to 3 get
            // the next label.
            if (current == this.size - 1) {
                nextButton.setText(R.string.quiz_results_tableTitle);
            } else {
                nextButton.setText(R.string.quiz_detail_answer_next_button);
            }
        }
    }
}
