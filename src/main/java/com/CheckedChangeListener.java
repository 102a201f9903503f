/*
 * Handles switch rows of the settings list: the row's SettingsItem is set with setItem, and each
 * toggle updates that item and then writes one setting through ApiEngineHelper. Feed rows are
 * checked first by key prefix, before any title is compared; the remaining rows are matched by
 * title against string resources. Each write is followed by the commit for its type, int or
 * boolean.
 */
package com;

import android.content.res.Resources;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoResetStyle;

/**
 * Stores a switch row's new state under the setting that SettingsFragment reads for that row:
 * feed rows by their key (1 on, 2 off), the other rows by their title.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Nullable
    public SettingsItem item;

    public void setItem(@Nullable SettingsItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no item bound, a toggle changes nothing.
        if (item == null) {
            return;
        }
        // The item is updated before any setting is chosen, so even a row whose title matches no
        // setting keeps its new state.
        item.setChecked(isChecked);
        final ApiEngineHelper engine = ApiEngineHelper.getInstance();
        if (item.getKey() != null && item.getKey().startsWith("settings_feed_enabled_")) {
            engine.putIntValue(item.getKey(), isChecked ? 1 : 2);
            engine.commitIntDutyValues();
            return;
        }
        final Resources resources = ReaderApp.getInstance().getResources();
        final String title = item.getTitle();
        if (title == null) {
            return;
        }
        // Titles are compared with the current string resources, so a row matches only when its
        // title was taken from the same strings.
        if (title.equals(resources.getString(R.string.setting_name_ordered_main_enabled))) {
            engine.putIntValue("settings_ordered_main", isChecked ? 1 : 0);
            engine.commitIntDutyValues();
        } else if (title.equals(resources.getString(R.string.setting_name_black_scheme))) {
            // The theme and ordered-main settings store 1 for on and 0 for off, unlike feed rows.
            engine.putIntValue("settings_theme", isChecked ? 1 : 0);
            engine.commitIntDutyValues();
            // The settings list re-reads the theme on this event.
            new DoResetStyle().post();
        } else {
            // A null key means the title matched none of the boolean settings, so nothing is
            // written.
            final String key = booleanKeyFor(resources, title);
            if (key != null) {
                engine.putBooleanValue(key, isChecked);
                engine.commitBooleanDutyValues();
            }
        }
    }

    /**
     * The boolean setting a switch row shows, by the row's title; null for a title with no setting.
     */
    @Nullable
    private static String booleanKeyFor(Resources resources, String title) {
        if (title.equals(resources.getString(R.string.setting_name_unread_news))) {
            return "settings_unread_allowed";
        } else if (title.equals(resources.getString(R.string.setting_name_saturation))) {
            return "settings_image_saturation";
        } else if (title.equals(resources.getString(R.string.setting_name_load_images))) {
            return "settings_loading_image";
        } else if (title.equals(resources.getString(R.string.setting_name_update_mode))) {
            return "settings_auto_update";
        } else if (title.equals(resources.getString(R.string.setting_name_validation_exit))) {
            return "settings_confirmed_exit";
        } else if (title.equals(resources.getString(R.string.settings_notifications_title))) {
            return "settings_notification";
        } else if (title.equals(resources.getString(R.string.settings_notifications_vibration))) {
            return "settings_notification_vibr";
        } else if (title.equals(resources.getString(R.string.settings_notifications_sound))
                || title.equals(resources.getString(R.string.setting_name_notification_led))) {
            // The sound and LED rows share one key, so toggling either changes the same setting.
            return "settings_notification_sound";
        }
        return null;
    }
}
