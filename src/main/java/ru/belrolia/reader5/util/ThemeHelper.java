/*
 * Resolves theme-dependent colors from color resources, tints the toolbar back arrow and colors a
 * settings screen's status bar. Each color getter maps theme 0 to one resource and any other theme
 * value to a second resource, then goes through getIntColorImpl. That method fills a shared
 * SparseIntArray keyed only by resource id, so each color is resolved once, with whichever Context
 * asked first, and is reused afterwards. Every caller of the cache is synchronized on the class,
 * so the cache is only touched under that lock.
 */
package ru.belrolia.reader5.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import com.ContextColorResolver;
import androidx.annotation.Nullable;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.activity.MenuActivity;
import androidx.core.content.ContextCompat;

public class ThemeHelper {

    /**
     * Private so the class is used only through its static members.
     */
    private ThemeHelper() {
    }

    @ColorInt
    private static final int NOT_FOUND_COLOR = 0;
    /**
     * Lives for the whole process and is never cleared here. A color therefore keeps its first
     * resolved value even if later Contexts would resolve it differently.
     */
    private static final SparseIntArray mColorCache = new SparseIntArray();

    public static synchronized int getArticleLinkedTextColor(final Context ctx,
                                                             final int theme) {
        // Only 0 selects the w-theme resource. Any other value, negative ones included, selects
        // the b-theme resource.
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.article_linked_text_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.article_linked_text_b_theme);
        }
    }

    public static synchronized int getArticleTextColor(final Context ctx, final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.article_text_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.article_text_b_theme);
        }
    }

    @ColorInt
    public static synchronized int getBarBgColor(final Context ctx, final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.bar_bg_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.bar_bg_b_theme);
        }
    }

    @Nullable
    public static Drawable getChangedDrawableBackArrowColor(final Context ctx,
                                                           final int color) {
        // The drawable name depends on the API level. From M onward the second name is tried
        // first.
        String getName = "abc_ic_ab_back_mtrl_am_alpha";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getName = "abc_ic_ab_back_material";
        }
        int resId = ctx.getResources().getIdentifier(getName, "drawable", ctx.getPackageName());
        // getIdentifier returns 0 for an unknown name, so the other name is tried as a fallback.
        if (resId == 0){
            resId = ctx.getResources().getIdentifier("abc_ic_ab_back_material", "drawable", ctx.getPackageName());
        }

        // Null when neither name exists in the package.
        if (resId == 0) return null;

        Drawable arrow = ContextColorResolver.resolveDrawable(ctx, resId);
        if (arrow == null) {
            return null;
        }

        // SRC_ATOP keeps the arrow's alpha shape and replaces its pixels with the given color.
        arrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        return arrow;
    }

    @ColorInt
    private static int getIntColorImpl(Context ctx, @ColorRes final int colorRes) {
        // Uses indexOfKey rather than comparing get() with the default. A color that really
        // resolves to 0 (fully transparent) is then still cached and not resolved again.
        if (mColorCache.indexOfKey(colorRes) < 0) {
            mColorCache.put(colorRes, ContextColorResolver.resolveColor(ctx, colorRes));
        }

        // The key was just stored if it was missing, so the NOT_FOUND_COLOR default is not reached
        // on this path.
        return mColorCache.get(colorRes, NOT_FOUND_COLOR);
    }

    public static synchronized int getMainBg(final Context ctx, final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.white);
        } else {
            return getIntColorImpl(ctx, R.color.black);
        }
    }

    public static synchronized int getNewsImagePlaceholderColor(final Context ctx,
                                                                final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.image_placeholder_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.image_placeholder_b_theme);
        }
    }

    public static synchronized int getNewsItemBgColor(final Context ctx, final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.news_bg_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.news_bg_b_theme);
        }
    }

    @ColorInt
    public static synchronized int getSettingsItemTitleTextColor(final Context ctx,
                                                                 final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.black);
        } else {
            return getIntColorImpl(ctx, R.color.white);
        }
    }

    @ColorInt
    public static synchronized int getSettingsItemValueTextColor(final Context ctx,
                                                                 final int theme) {
        if (theme == 0) {
            return getIntColorImpl(ctx, R.color.value_text_settings_w_theme);
        } else {
            return getIntColorImpl(ctx, R.color.value_text_settings_b_theme);
        }
    }

    public static synchronized void setupColorOfSettingActivityStatusBar(final Activity act,
                                                                         final int theme) {
        // A null activity or window returns early and leaves the status bar unchanged.
        if(act == null)
            return;

        final Window window = act.getWindow();
        if(window == null)
            return;

        int barBgColor;

        if (act instanceof MenuActivity) {
            barBgColor = ThemeHelper.getIntColorImpl(act, R.color.bg_primary);
        }
        else {
            barBgColor = ThemeHelper.getIntColorImpl(act, R.color.bg_primary);
        }

        // The translucent flag is cleared and system-bar background drawing is enabled first,
        // because the window only paints the color passed to setStatusBarColor in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barBgColor);
    }
}
