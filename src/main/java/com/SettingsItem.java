package com;

import androidx.annotation.Nullable;

/**
 * One row of the old settings list. The type picks the row's look (0 switch, 2 link, 4 section
 * header, 5 and 6 separators); a separator keeps every other field empty. Rows are told apart by
 * their title, or, for the feed rows, by their key.
 */
public class SettingsItem {

    public final int type;
    @Nullable
    public String key;
    @Nullable
    public String section;
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @Nullable
    public String value;
    public boolean checked;

    public SettingsItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The row's name: its key (the feed rows' stored key, or the text-size row's title). */
    @Nullable
    public String getName() {
        return key;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public void setKey(@Nullable String key) {
        this.key = key;
    }

    @Nullable
    public String getSection() {
        return section;
    }

    public void setSection(@Nullable String section) {
        this.section = section;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    /** The switch rows' description line: their subtitle. */
    @Nullable
    public String getDescription() {
        return subtitle;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
