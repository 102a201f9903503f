/*
 * Makes an AppCompat rating bar usable as the native-ads SDK's Rating interface. The overrides
 * forward straight to the superclass, so the ads code reads and sets stars exactly as the rating
 * bar does.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.yandex.mobile.ads.nativeads.Rating;

public class RatingView extends AppCompatRatingBar implements Rating {

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingView(Context context) {
        super(context);
    }

    @Override
    public float getRating() {
        return super.getRating();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setRating(float v) {
        super.setRating(v);
    }
}
