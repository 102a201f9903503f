/*
 * Shows a font-size settings panel with a sample title, body text and tag symbol styled from
 * stored preferences. On attach it reads the saved font size and theme, hands the size to the
 * hosting context, which must implement ArticleFontHost, and scales the three text views from it.
 * EventBus events drive later changes: DoUpdateContentTypeface applies a new size, and
 * SetDefaultTypefaceSize resets it to 100 and posts DoResetStyle. On detach it unregisters, saves
 * the tag symbol's pixel size and releases the host.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.event.settings.DoUpdateContentTypeface;
import ru.belrolia.reader4.event.settings.SetDefaultTypefaceSize;
import de.greenrobot.event.EventBus;

public class TypefaceSettingsView extends RelativeLayout {

    public FontSizeSeekListener seekBarListener;
    public AppCompatSeekBar fontSeekBar;

    public TextView symbolTextView;
    public TextView titleTextView;
    public TextView textSampleView;


    public TypefaceSettingsView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The layout is inflated on first attach, so the view fields stay null until the view is
        // attached to a window.
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.content_typeface, this);
        }
        // Checked first because the view can be attached again, and greenrobot EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        symbolTextView = findViewById(R.id.tag_text_view_symbol);
        symbolTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        titleTextView = (TextView) findViewById(R.id.content_typeface_title);
        titleTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        titleTextView.setText(FontSizeUtil.normalizeText(getContext().getResources().getString(R.string.setting_name_type_face_size_title_article)));

        textSampleView = (TextView) findViewById(R.id.content_typeface_text);
        textSampleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        textSampleView.setText(FontSizeUtil.normalizeText(getContext().getResources().getString(R.string.setting_name_type_face_size_text_article)));

        View seekBarBgView = findViewById(R.id.content_typeface_seek_bar_bg_view);

        fontSeekBar = (AppCompatSeekBar) findViewById(R.id.content_typeface_seek_bar);
        // The bar runs from 0 to 150 and the stored size defaults to 100 when none was saved, so a
        // fresh install starts at 100 of 150.
        fontSeekBar.setMax(150);
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        ((ArticleFontHost) getContext()).setFontSize(fontSize);

        // On the first attach the listener is set only after this call, so the initial progress
        // fires no change callback.
        fontSeekBar.setProgress(fontSize);

        // The listener is created once and kept for later attaches, which reuse it.
        if (seekBarListener == null) {
            seekBarListener = new FontSizeSeekListener();
            fontSeekBar.setOnSeekBarChangeListener(seekBarListener);
        }

        // Theme index 0 is used when none is stored; every colour below is looked up from that
        // index through ThemeColors.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        this.setBackgroundColor(ThemeColors.articleLinkColor(getContext(), theme));
        seekBarBgView.setBackgroundColor(ThemeColors.whiteBarBgColor(getContext(), theme));
        titleTextView.setTextColor(ThemeColors.articleTitleWithoutImageColor(getContext(), theme));
        titleTextView.setBackgroundColor(ThemeColors.articleTitleBgNoImageColor(getContext(), theme));
        textSampleView.setTextColor(ThemeColors.articleTextColor(getContext(), theme));

        applyTextSizes();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Saves the tag view's current size in pixels cast from float to int, so 13.7 px is stored
        // as 13.
        ApiEngineHelper.getInstance().putIntValue("settings_tag", (int) symbolTextView.getTextSize());
        ((ArticleFontHost) getContext()).release();
        super.onDetachedFromWindow();
    }

    /**
     * Ignores a null event; otherwise the host gets the new size first, because applyTextSizes
     * reads it back from the host.
     */
    public void onEventMainThread(final DoUpdateContentTypeface event) {
        if (event == null) {
            return;
        }

        ((ArticleFontHost) getContext()).setFontSize(event.getData());
        applyTextSizes();
    }

    /**
     * Each size scales a dimension resource by the host's current font size through
     * FontSizeUtil.scaleFontSize, so the host must already hold the size before this runs.
     */
    public final void applyTextSizes() {
        float tagTextSize = FontSizeUtil.scaleFontSize(((ArticleFontHost) getContext()).getFontSize(),
                getContext().getResources().getDimension(R.dimen.tags_default_typeface_size));
        float arDeadHeight = FontSizeUtil.scaleFontSize(((ArticleFontHost) getContext()).getFontSize(),
                getContext().getResources().getDimension(R.dimen.article_html_text_size_body));
        float titleTextSize = FontSizeUtil.scaleFontSize(((ArticleFontHost) getContext()).getFontSize(), getResources().getDimension(R.dimen.text_size_article_title));
        titleTextView.setTextSize(titleTextSize);
        textSampleView.setTextSize(arDeadHeight);
        symbolTextView.setTextSize(tagTextSize);
    }

    /**
     * Restores the default size of 100, the same value used when no size is stored.
     */
    public void onEventMainThread(SetDefaultTypefaceSize event) {
        ((ArticleFontHost) getContext()).setFontSize(100);

        // The listener is detached while the progress changes so the reset does not trigger it,
        // then attached again below.
        fontSeekBar.setOnSeekBarChangeListener(null);
        fontSeekBar.setProgress(100);
        fontSeekBar.setMax(150);
        fontSeekBar.requestFocus();
        fontSeekBar.setOnSeekBarChangeListener(seekBarListener);

        applyTextSizes();

        // Posted after the views are rescaled, so other subscribers learn of the reset.
        new DoResetStyle().post();
    }
}
