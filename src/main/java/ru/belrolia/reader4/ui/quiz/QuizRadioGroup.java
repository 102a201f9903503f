/*
 * Fills a RadioGroup with plain Buttons as quiz answer options. Each button is tagged with its
 * answer index, so one shared click listener can tell which answer was pressed. The listener is
 * stored, given to buttons as they are created, and pushed to all existing children whenever it
 * changes.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ScreenUtils2;
import ru.belrolia.reader5.util.TypefaceHelperKt;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;

public class QuizRadioGroup extends RadioGroup {

    public final LayoutInflater inflater;
    public View.OnClickListener buttonClickListener;

    public QuizRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(getContext());
    }

    public void setOnButtonClickListener(View.OnClickListener onButtonClickListener) {
        buttonClickListener = onButtonClickListener;
        // Buttons added before a listener was set start with a null listener; this loop gives them
        // the new one.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setOnClickListener(buttonClickListener);
    }

    public void addStyledButton(CharSequence name, int idx) {
        final Button b = new Button(getContext());
        b.setTypeface(TypefaceHelperKt.regular());
        b.setText(name);
        // The tag is the boxed answer index; click handlers read it back to know which answer was
        // chosen.
        b.setTag(Integer.valueOf(idx));
        b.setAllCaps(false);
        b.setTextColor(Color.BLACK);
        b.setBackground(ScreenUtils2.getDrawable(R.drawable.button_bg_answer_variant_quiz));
        b.setOnClickListener(buttonClickListener);
        ScreenUtils2.setFontSize(b, R.dimen.quiz_answer_text_size);
        int leftRightMargin = 0;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // On tablets the left and right margins come from a dimension resource; on phones they
        // stay 0.
        if (ScreenUtils2.isTablet()) {
            leftRightMargin = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_left_tablet_margin);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // setMargins takes pixels, so the bottom margin is a fixed 4 px on every density, while
        // the top margin is resolved from a dimension resource.
        params.setMargins(leftRightMargin,
                ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin),
                leftRightMargin,
                4);

        addView(b, params);
    }

    public void addPlainButton(CharSequence name, int idx) {
        final Button r = new Button(getContext());
        // setTextSize with no unit is in sp. Unlike styled buttons, these keep the default font
        // and background and get only 4 px margins above and below.
        r.setTextSize(19);
        r.setText(name);
        r.setTag(Integer.valueOf(idx));
        r.setTextColor(Color.BLACK);
        r.setOnClickListener(buttonClickListener);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 4, 0, 4);
        addView(r, params);
    }
}
