package com;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;

/**
 * Text helpers: font-size scaling by the user's percent setting ("settings_font_size"), HTML to
 * text, and the ids and clipboard access that text screens show or use.
 */
public class FontSizeUtil {

    /**
     * A size times percent / 100: 18 at 120 gives 21.6.
     */
    public static float scaleFontSize(int percent, float size) {
        return size * percent / 100f;
    }

    /**
     * True when the user's font is set larger than the default, so layouts leave more room.
     */
    public static boolean isLargeLayout() {
        return ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100) > 100;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Plain line breaks become HTML breaks so they survive fromHtml.
     */
    public static String prepareHtml(String html) {
        return html.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * Trimmed, with each run of white space (line breaks included) made one space:
     * " Article\n  title " gives "Article title". Null gives "".
     */
    public static String normalizeText(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * A title that may hold HTML (entities, tags, line breaks) as text to show. Null gives "".
     */
    public static CharSequence prepareText(String text) {
        return text == null ? "" : fromHtml(prepareHtml(text.trim()));
    }

    public static void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) ReaderApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(ReaderApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The id the app is known by to its server.
     */
    public static String getAppId() {
        return ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance());
    }

    /**
     * The URL without query and fragment: "https://a.example/x?utm=1#top" gives
     * "https://a.example/x".
     */
    public static String getCleanUrl(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
