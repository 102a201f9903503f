package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

/**
 * Highlights text in TextViews.
 */
public final class TextHighlighter {

    /**
     * Marks the cached accent color as not yet resolved from the theme.
     */
    public static final int UNSET_COLOR = -1;

    /**
     * This cache is shared by all callers. The first resolved color is returned for every later
     * context, whatever its theme, until resetAccentCache runs.
     */
    public static int cachedAccentColor = UNSET_COLOR;

    /**
     * The color of the highlighted text, if not chosen by the user, will be a colorAccent color from
     * the current theme. The theme's specific color is determined by accessing a theme attribute.
     * The resolved color is cached until {@link #resetAccentCache()} is called.
     *
     * @param context used to retrieve the context's current theme.
     * @param applicationContextColor the color used if the theme does not define the attribute.
     * @return the theme specific color defined with the attribute 'colorAccent'
     */
    public static int getAccentColor(Context context, @ColorInt int applicationContextColor) {
        if (cachedAccentColor == UNSET_COLOR) {
            // isLegacyCompat always returns true, so the platform attribute is the one read.
            final int attr = isLegacyCompat()
                    ? android.R.attr.colorAccent
                    : R.attr.colorAccent;

            // The attribute array has one element, so the color is read at index 0.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
            cachedAccentColor = typedArray.getColor(0, applicationContextColor);
            // The TypedArray is recycled once the color is read and must not be used afterwards.
            typedArray.recycle();
        }

        return cachedAccentColor;
    }

    /**
     * Highlights the given search term, if present, in the given TextView's text.
     *
     * @param textView   the TextView to be formatted.
     * @param fullText   the text to search for a phrase and highlight if the phrase is found.
     * @param searchTerm the phrase to highlight, if found.
     */
    public static void highlight(@NonNull final TextView textView, @Nullable final String fullText, @Nullable final String searchTerm) {
        // The fallback of 1 applies only when nothing is cached and the theme lacks the attribute.
        final int accentColor = getAccentColor(textView.getContext(), 1);
        highlightPhrase(textView, fullText, searchTerm, accentColor);
    }

    /**
     * Highlights the given search term, if present, in the given TextView's text.
     * The highlighted text will appear colored by the given color.
     *
     * @param textView        the TextView to be formatted.
     * @param fullText        the text to search for a phrase and highlight if the phrase is found.
     * @param searchTerm      the phrase to highlight, if found.
     * @param spannedTextColor the color the text will appear if the searchTerm is found.
     */
    public static void highlightPhrase(@NonNull final TextView textView,
                                       @Nullable final String fullText,
                                       @Nullable final String searchTerm,
                                       @ColorInt final int spannedTextColor) {

        // Matching ignores case because both strings are lowercased in the default locale, but
        // spans go on the original text. For example, "WORLD" in "Hello World" gives index 6 and a
        // span over 6 to 11.
        String searchTermLower = toLowerSafe(searchTerm);
        String fullTextLower = toLowerSafe(fullText);
        // A null or empty search term gives index 0, so the text is set as a Spannable with no
        // spans.
        int index = fullTextLower.indexOf(searchTermLower);
        if (index != -1 && fullText != null) {
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(fullText);
            applySpans(fullText, searchTermLower, spannedTextColor, index, spannable);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            // Setting plain text drops any spans left by an earlier call on the same view.
            textView.setText(fullText, TextView.BufferType.NORMAL);
        }
    }

    /**
     * Highlights the given search terms, if present in the fullText, in the given TextView text.
     * Search terms may be delineated by a comma or space. To highlight the phrase "hello world: again"
     * you would pass "hello world again". This will match both 'hello', and 'world:'.
     *
     * @param textView        the TextView to be formatted.
     * @param fullText   the text to search for a phrase and highlight if the phrase is found.
     * @param listItem the phrase to highlight, if found.
     */
    public static void highlightWords(@NonNull final TextView textView, @Nullable final String fullText, @Nullable final String listItem) {
        final int accentColor = getAccentColor(textView.getContext(), 1);
        highlightWordsWithColor(textView, fullText, listItem, accentColor);
    }

    /**
     * Highlights the given search terms, if present in the fullText, in the given TextView text. The
     * highlighted text will appear colored by the given color. Search terms may be delineated by a
     * comma or space. To highlight the phrase "hello world: again" you would pass "hello world
     * again". This will match both 'hello', and 'world:'.
     *
     * @param textView        the TextView to be formatted.
     * @param fullText        the text to search for a phrase and highlight if the phrase is found.
     * @param listItem        the phrase to highlight, if found.
     * @param spannedTextColor the color the text will appear if the fullText is found.
     */
    public static void highlightWordsWithColor(@NonNull final TextView textView, @Nullable final String fullText,
                                               @Nullable final String listItem, @ColorInt final int spannedTextColor) {

        // Runs of commas and spaces split the terms, so "hello, world" gives "hello" and "world".
        // A leading separator or an empty input yields an empty term, which applySpans skips.
        final String[] splitSearchTerms = toLowerSafe(listItem).split(SEPARATOR_REGEX);
        Spannable spannable = null;
        for (String searchTerm : splitSearchTerms) {
            int index = toLowerSafe(fullText).indexOf(searchTerm);
            if (index != -1 && fullText != null) {
                // A single Spannable is created on the first match, and spans from every matching
                // term accumulate on it.
                if (spannable == null) {
                    spannable = Spannable.Factory.getInstance().newSpannable(fullText);
                }
                applySpans(fullText, searchTerm, spannedTextColor, index, spannable);
            }
        }

        // The Spannable is null only when no term matched.
        if (spannable != null) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(fullText, TextView.BufferType.NORMAL);
        }
    }

    /**
     * Applies the colored, bold text styling to the given text Spannable.
     * @param fullText the entire String to be displayed.
     * @param word the lowercased term to highlight wherever it occurs.
     * @param spannedTextColor the color the text should appear if searchTerm is found.
     * @param index the start of the searchTerm's location within the fullText.
     * @param spannable the Spannable to be formatted.
     */
    public static void applySpans(@NonNull final String fullText, @NonNull final String word,
                                  @ColorInt final int spannedTextColor, int index, @NonNull Spannable spannable) {

        // An empty term matches at every position and the search would never end
        if (word.isEmpty()) {
            return;
        }

        // The caller must pass the index of a real match, because the first spans are set there
        // without any check.
        int end;
        do {
            // The end is exclusive: a 5-character word at index 6 gives end 11.
            end = index + word.length();
            // New span objects are created for each occurrence, because setting an existing span
            // again moves it instead of adding a second range.
            spannable.setSpan(new ForegroundColorSpan(spannedTextColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each further occurrence found from end onward gets its own pair of spans.
            index = toLowerSafe(fullText).indexOf(word, end);
        } while (index != -1);
    }

    /**
     * Returns whether the platform's 'colorAccent' theme attribute is used instead of the
     * library's own attribute. Always true.
     *
     * @return true
     */
    public static boolean isLegacyCompat() {
        return true;
    }

    /**
     * Returns "true" if the API version is Marshmallow or above.
     *
     * @return whether API version is Marshmallow or above.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Returns whether theme attributes are supported. Always true.
     *
     * @return true
     */
    public static boolean isThemeAttrSupported() {
        return true;
    }

    /**
     * Returns whether the device is currently on Android O or later, such that new APIs are expected to be present.
     *
     * @return true if on Android O or later
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Returns whether the device is currently on Android N or later, such that new APIs are expected to be present.
     *
     * @return true if on Android N or later
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * Returns the simple class name of the object, or the string "null" if the reference is null.
     * @param object a nullable object
     * @return the class name or "null"
     */
    @NonNull
    public static String getClassName(@Nullable Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }

    /**
     * Resets the cached accent color so it is resolved again on the next request.
     */
    public static void resetAccentCache() {
        cachedAccentColor = UNSET_COLOR;
    }

    public static final String SEPARATOR_REGEX = "([, ]+)";

    /**
     * Returns a lowercase version of the input in the system's default locale.
     * Returns an empty string if the input is null.
     * @param text the text to be lowercased; may be null
     * @return a lowercase text
     */
    public static String toLowerSafe(@Nullable String text) {
        if (text == null) {
            text = "";
        }
        return text.toLowerCase(Locale.getDefault());
    }

    @SuppressLint("SwitchIntDef")
    @NonNull
    public static String getStateName(int state) {
        // Only 1 and 2 have names; every other value, including 0 and negatives, maps to "IDLE".
        switch (state) {
            case 1:
                return "SINGLE";
            case 2:
                return "MULTI";
            default:
                return "IDLE";
        }
    }
}
