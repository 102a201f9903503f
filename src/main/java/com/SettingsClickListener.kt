/*
 * Routes taps on settings rows to actions chosen by the row's SettingsItem. onClick compares the
 * item against resource strings in a fixed else-if order, so the first match wins. Most matches
 * post a DoShowAnotherSettingsScreen event with a screen number. The others act directly: they
 * reset stored preferences and per-feed flags, clear the image or article caches, or open a time
 * picker for the notification silent window. Branches that change data then post DoUpdateAllData
 * or DoUpdateDataManagement, and showTimePicker hands the dialog's result to a TimeSetListener
 * built from the setting key and the calendar.
 */
package com

import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Calendar
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen
import ru.belrolia.reader4.event.settings.DoUpdateAllData
import ru.belrolia.reader4.event.settings.DoUpdateDataManagement

class SettingsClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks without a view are ignored, and nothing is read or posted.
        if (v == null) {
            return
        }

        val tag = v.tag
        // Only views tagged with a SettingsItem are handled; a missing or different tag makes the
        // click a no-op.
        if (tag != null && tag is SettingsItem) {
            val resources = v.context.resources
            // This string is resolved up front but is only used by the GDPR feedback branch
            // further down.
            val gdprFeedbackSettingsKey = resources.getString(R.string.gdpr_feedback)
            val textSizeSettingKey = resources.getString(R.string.settings_text_size_title)
            val menuItem = tag as SettingsItem
            // The text-size row is matched on menuItem.name, while every later branch matches on
            // menuItem.title; all comparisons use StringUtils.equalsIgnoreCase with its third
            // argument set to true.
            if(StringUtils.equalsIgnoreCase(textSizeSettingKey, menuItem.name, true)){
                DoShowAnotherSettingsScreen(2).post()
            }
            else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_personal_office_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(12).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_notifications_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(3).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_about_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(7).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_feedback),
                    menuItem.title,
                    true
                )
            ) {
                // Screen 9 is also posted by the settings_feedback branch below, so either
                // feedback title opens the same screen.
                DoShowAnotherSettingsScreen(9).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_agreement_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(5).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_privacy_title),
                    menuItem.title,
                    true
                )
            ) {
                // The privacy title is shared, so the item's key decides the target: key "gdpr"
                // gives screen 8, and any other key gives 15.
                if (menuItem.key == "gdpr") {
                    DoShowAnotherSettingsScreen(8).post()
                } else {
                    DoShowAnotherSettingsScreen(15).post()
                }
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_feedback),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(9).post()
            }
            else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.gdpr_cookie_policy),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(14).post()
            }
            else if (StringUtils.equalsIgnoreCase(
                    gdprFeedbackSettingsKey,
                    menuItem.title,
                    true
                )
            ) {
                // This compares against the string fetched before the chain; because it comes
                // after the cookie-policy check, a title equal to both opens screen 14.
                DoShowAnotherSettingsScreen(13).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_impressum_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(11).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_edition_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(10).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_ria_install),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(6).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_sections_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(1).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.settings_storage_title),
                    menuItem.title,
                    true
                )
            ) {
                DoShowAnotherSettingsScreen(4).post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_name_reset),
                    menuItem.title,
                    true
                )
            ) {
                // The reset branch removes the stored theme, font size, ordering, exit
                // confirmation, image, notification and auto-update values by key. Each one goes
                // through the remove method that matches how it is stored: int, boolean or long.
                val apiEngineHelper = ApiEngineHelper.getInstance()
                val settingThemeKey = "settings_theme"
                apiEngineHelper.removeIntValue(settingThemeKey)
                val settingFontSizeKey = "settings_font_size"
                apiEngineHelper.removeIntValue(settingFontSizeKey)
                val settingOrderedMainKey = "settings_ordered_main"
                apiEngineHelper.removeIntValue(settingOrderedMainKey)
                val settingConfirmedExitKey = "settings_confirmed_exit"
                apiEngineHelper.removeBooleanValue(settingConfirmedExitKey)
                val settingLoadImagesKey = "settings_loading_image"
                apiEngineHelper.removeBooleanValue(settingLoadImagesKey)
                val settingImageSaturationKey = "settings_image_saturation"
                apiEngineHelper.removeBooleanValue(settingImageSaturationKey)
                val settingNotificationKey = "settings_notification"
                apiEngineHelper.removeBooleanValue(settingNotificationKey)
                val settingNotificationVibroKey = "settings_notification_vibr"
                apiEngineHelper.removeBooleanValue(settingNotificationVibroKey)
                val settingNotificationSoundKey = "settings_notification_sound"
                apiEngineHelper.removeBooleanValue(settingNotificationSoundKey)
                val settingNotificationSoundTypeKey = "settings_notification_sound"
                apiEngineHelper.removeBooleanValue(settingNotificationSoundTypeKey)
                val settingNotificationSilentStartKey = "settings_notification_silent_start"
                // The silent window bounds are removed as longs, matching the getLongValue read of
                // the same keys in showTimePicker.
                apiEngineHelper.removeLongValue(settingNotificationSilentStartKey)
                val settingNotificationSilentStopKey = "settings_notification_silent_stop"
                apiEngineHelper.removeLongValue(settingNotificationSilentStopKey)
                val settingAutoUpdateKey = "settings_auto_update"
                apiEngineHelper.removeBooleanValue(settingAutoUpdateKey)

                // Per-feed flags are keyed by feed id, so only the feeds listed here have their
                // flags removed.
                val feeds: List<Feed> = AppConfig.getCustomizableFeeds()
                // With no customizable feeds, the refresh event is posted and the method returns
                // early; either path posts DoUpdateAllData exactly once.
                if (feeds.isEmpty()) {
                    DoUpdateAllData().post()
                    return
                }

                for (feed in feeds) {
                    // Null feeds and feeds with an empty id are skipped; for example, id "42"
                    // yields the key "settings_feed_enabled_42".
                    if (feed != null && !TextUtils.isEmpty(feed.id)) {
                        val allow = "settings_feed_enabled_" + feed.id
                        ApiEngineHelper.getInstance().removeIntValue(allow)
                    }
                }

                DoUpdateAllData().post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_name_clear_cache),
                    menuItem.title,
                    true
                )
            ) {
                // Image loading is paused while the disk and memory caches are cleared, both
                // through the loader's clear methods and directly on its cache objects. Loading
                // resumes before DoUpdateDataManagement is posted.
                ImageLoader.getInstance().pause()
                ImageLoader.getInstance().clearDiskCache()
                ImageLoader.getInstance().clearMemoryCache()
                ImageLoader.getInstance().diskCache.clear()
                ImageLoader.getInstance().memoryCache.clear()
                ImageLoader.getInstance().resume()
                DoUpdateDataManagement().post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_name_clear_article_cache),
                    menuItem.title,
                    true
                )
            ) {
                val apiEngineHelper = ApiEngineHelper.getInstance()
                val currentApplication = ReaderApp.getInstance()
                // The article cache is cleared with the application instance from ReaderApp, not
                // the view's context.
                apiEngineHelper.clearArticlesCache(currentApplication)
                DoUpdateDataManagement().post()
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_name_notification_silent_start_mode),
                    menuItem.title,
                    true
                )
            ) {
                val settingNotificationSilentStartKey = "settings_notification_silent_start"
                val context: Context = v.context
                // The silent window start uses 22 as its default hour, and the end branch below
                // uses 8.
                showTimePicker(context, settingNotificationSilentStartKey, 22)
            } else if (StringUtils.equalsIgnoreCase(
                    resources.getString(R.string.setting_name_notification_silent_end_mode),
                    menuItem.title,
                    true
                )
            ) {
                val settingNotificationSilentStopKey = "settings_notification_silent_stop"
                val context: Context = v.context
                showTimePicker(context, settingNotificationSilentStopKey, 8)
            }
        }
    }

    /**
     * Opens a 24-hour time picker for the long-valued setting settingKey. The stored value (0 when
     * absent) and defaultHours go to TimeFormatter.createCalendar, whose hour and minute seed the
     * dialog.
     */
    fun showTimePicker(context: Context, settingKey: String, defaultHours: Int) {
        val timeFormatter = TimeFormatter.getInstance()
        val timeInMillis = ApiEngineHelper.getInstance().getLongValue(settingKey, 0)
            .toLong()
        val calendar = timeFormatter.createCalendar(timeInMillis, defaultHours)
        val settingThemeKey = "settings_theme"
        // A theme value of 1 selects the dark dialog style; 0, which is the default when unset,
        // and any other value select the light style.
        val isDarkTheme = ApiEngineHelper.getInstance()
                .getIntValue(settingThemeKey, 0) == 1
        val timePickerStyle =
            (if (isDarkTheme) R.style.Base_AlertDialog_AppCompat else R.style.Base_Theme_AppCompat_Light)
        val contextThemeWrapper = ContextThemeWrapper(context, timePickerStyle)
        // The listener receives the key and the same calendar that supplied the dialog's initial
        // hour and minute.
        val timeSetListener = TimeSetListener(settingKey, calendar)
        val picker = TimePickerDialog(
            contextThemeWrapper,
            timeSetListener,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            true
        )
        val endh = "settings_notification_silent_stop"
        // Only the stop key gets the end-mode title; any other key, including the start key, gets
        // the start-mode title.
        val isEndTime = StringUtils.equalsIgnoreCase(endh, settingKey, true)
        picker.setTitle(if (isEndTime) R.string.setting_name_notification_silent_end_mode else R.string.setting_name_notification_silent_start_mode)
        picker.show()
    }
}
