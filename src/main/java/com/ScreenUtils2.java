/*
 * Collects static helpers that reach resources, settings and the main handler through the
 * application-wide ReaderApp instance rather than a passed-in Context. They cover scaling text by
 * the font size setting, reading the system navigation bar height, launching the quiz screen, and
 * reading orientation, colors and drawables. The methods share no state of their own and can be
 * called in any order.
 */
package com;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;
import android.widget.TextView;

import ru.belrolia.reader.activity.QuizActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Quiz;
import androidx.core.content.ContextCompat;

public class ScreenUtils2 {

    public static void setFontSize(TextView textView, int dimenResId){
        final ReaderApp readerApp = ReaderApp.getInstance();
        // This is the same setting and default as the search rows use, so text sized here scales
        // together with them.
        final int fontSizeToApply = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        final float size = FontSizeUtil.scaleFontSize(fontSizeToApply, readerApp.getResources().getDimension(dimenResId));
        textView.setTextSize(size);
    }

    public static int getNavigationBarHeight() {
        final ReaderApp readerApp = ReaderApp.getInstance();
        Resources resources = readerApp.getResources();
        // The platform dimension is looked up by name at runtime. getIdentifier returns 0 when no
        // such resource exists, and the method then returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void openQuiz(Quiz quiz) {
        final ReaderApp readerApp = ReaderApp.getInstance();

        // The quiz travels as a Serializable extra under the key quiz, with the NEW_TASK and
        // CLEAR_TOP flags added to the launch.
        ActivityStarter starter = new ActivityStarter.Builder(QuizActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putSerializable("quiz", quiz)
                .build();
        // The starter is posted to the app's main handler instead of running inline, so the launch
        // happens after this method returns.
        readerApp.getMainHandler().post(starter);
    }

    public static boolean isTablet() {
        return false;
    }

    public static boolean isLandscape() {
        final ReaderApp readerApp = ReaderApp.getInstance();
        // The current configuration is read on each call, so the result follows rotations.
        return readerApp.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean hasPermanentMenuKey() {
        final ReaderApp readerApp = ReaderApp.getInstance();
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(readerApp);
        return viewConfiguration.hasPermanentMenuKey();
    }

    public static int getColor(int colorId) {
        final ReaderApp readerApp = ReaderApp.getInstance();
        return ContextCompat.getColor(readerApp, colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        final ReaderApp readerApp = ReaderApp.getInstance();
        return ContextCompat.getDrawable(readerApp, drawableId);
    }
}
