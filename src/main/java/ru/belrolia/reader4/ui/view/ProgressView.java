/*
 * A loading overlay that inflates a layout holding a background and a spinner view, and drives
 * that spinner through a SpinnerDrawable. initViews runs in every constructor and builds the
 * drawable. startLoading and stopLoading start and stop it, and setTheme only swaps the background
 * shape.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.Nullable;
import com.DisplayUtils;
import com.SpinnerDrawable;
import androidx.annotation.AttrRes;

import ru.belrolia.reader.R;

public class ProgressView extends FrameLayout {

    public SpinnerDrawable progressBar;
    public View backgroundView;

    public int theme;

    public ProgressView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.view_progress, this);
        backgroundView = findViewById(R.id.loading_bg_progress_bar);
        // The stroke width passed last is converted from 2 dp to pixels for the screen density.
        progressBar = new SpinnerDrawable(findViewById(R.id.loading_progress_bar), R.color.loading_progress,
                2.0F,
                40.0F,
                DisplayUtils.dpToPx(2.0F));
    }

    public void setTheme(int theme) {
        this.theme = theme;
        // Theme 1 gives the b_theme shape. Theme 0 and every other value give the w_theme shape.
        if (theme == 1) {
            backgroundView.setBackgroundResource(R.drawable.oval_corners_shape_b_theme);
        } else if (theme == 0) {
            backgroundView.setBackgroundResource(R.drawable.oval_corners_shape_w_theme);
        } else {
            backgroundView.setBackgroundResource(R.drawable.oval_corners_shape_w_theme);
        }
    }

    public void startLoading() {
        // Returns quietly when no spinner has been built, instead of throwing.
        if (progressBar == null) {
            return;
        }

        progressBar.start();
    }

    public void stopLoading() {
        if (progressBar == null) {
            return;
        }

        progressBar.stop();
    }
}
