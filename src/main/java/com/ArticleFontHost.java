package com;

/**
 * The activity that hosts TypefaceSettingsView: it holds the font size (percent) chosen there and
 * lets it go when the view is detached.
 */
public interface ArticleFontHost {
    int getFontSize();

    void setFontSize(int fontSize);

    void release();
}
