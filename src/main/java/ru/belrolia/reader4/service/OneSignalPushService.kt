/*
 * Receives OneSignal pushes and shows only article pushes that carry id, url, issuer and
 * publishedAt, styling them through applySettings. applySettings decides sound, vibration and
 * lights from the stored notification settings and the silent-hours window, which it compares with
 * the current minute of the day. When the general or chat setting is off, the push is completed
 * with null and nothing is shown.
 */
package ru.belrolia.reader4.service

import android.content.Context
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.AppConfig
import org.apache.commons.lang3.StringUtils
import androidx.core.content.ContextCompat
import com.TimeFormatter
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import java.util.Calendar
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper

class OneSignalPushService : OneSignal.OSRemoteNotificationReceivedHandler {
    companion object {
        const val NOT_SET: Long = -1
        /**
         * Fills the builder that OneSignal passes in; it runs inside the notification extender
         * each time the notification is built.
         */
        fun applySettings(title: String, context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
            // Clearing the defaults keeps sound, vibration and lights limited to what is set
            // explicitly below.
            builder.setDefaults(0)
            builder.setContentTitle(title)
            val minutes = TimeFormatter.getInstance().minutesOfDay(Calendar.getInstance())
            val minutesList = TimeFormatter.getInstance().minutesOfDay(TimeFormatter.getInstance().createCalendar(ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", 0L), 22))
            val minutesList2 = TimeFormatter.getInstance().minutesOfDay(TimeFormatter.getInstance().createCalendar(ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_stop", 0L), 8))
            // true when the current time lies outside the silent period
            val booleanValue = minutesList > minutes && minutesList2 < minutes
            // Sound needs both the quiet-hours check and the sound setting, which defaults to on;
            // otherwise the sound is explicitly set to null.
            if (booleanValue && ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", true)) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            } else {
                builder.setSound(null)
            }
            // In the else branch, a pattern holding only a zero delay gives no vibration pulse.
            if (booleanValue && ApiEngineHelper.getInstance().getBooleanValue("settings_notification_vibr", true)) {
                builder.setVibrate(longArrayOf(0, 100, 200, 300, 400))
            } else {
                builder.setVibrate(longArrayOf(0))
            }
            builder.setColor(ContextCompat.getColor(context, R.color.bg_first_item_white_scheme))
            builder.setSmallIcon(R.drawable.push_icon)
            // Lights follow the sound setting alone and ignore the silent window.
            if (ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", true)) {
                builder.setLights(ContextCompat.getColor(context, R.color.accent_color_w_theme), 500, 500)
            }
            return builder
        }
    }


    override fun remoteNotificationReceived(context: Context?, oSNotificationReceivedEvent: OSNotificationReceivedEvent?) {
        if (context == null || oSNotificationReceivedEvent == null) return
        // Both the general and the chat notification settings must be on; otherwise the event is
        // completed with null so nothing is shown.
        if (ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true) && ApiEngineHelper.getInstance().getBooleanValue("settings_notification_chat", true)) {
            val notification: OSNotification = oSNotificationReceivedEvent.getNotification()
            // With no additional data, the method returns without completing the event.
            val additionalData = notification.additionalData ?: return
            val type = additionalData.optString("type")
            if (StringUtils.equalsIgnoreCase("article", type)) {
                val id = additionalData.optString("id")
                val url = additionalData.optString("url")
                val issuer = additionalData.optString("issuer")
                val publishedAt = additionalData.optString("publishedAt")
                // If any of the four fields is empty, the article push is not completed in this
                // method.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(issuer) && !TextUtils.isEmpty(publishedAt)) {
                    // Falls back to the app name from the OneSignal resources when the push has no
                    // title.
                    val title: String = if (!TextUtils.isEmpty(notification.title)) {
                        notification.title
                    } else {
                        context.getResources().getString(com.onesignal.R.string.app_name)
                    }
                    val mutableNotification: OSMutableNotification = notification.mutableCopy()
                    mutableNotification.setExtender { builder -> applySettings(title, context, builder) }
                    // Completing with the modified copy is what displays the push with the
                    // extender's settings applied.
                    oSNotificationReceivedEvent.complete(mutableNotification)
                    // Restores the handshake if none is present, after the notification has been
                    // handed over.
                    if (!AppConfig.hasHandshake()) AppConfig.restoreHandshake()
                }
            } else if (StringUtils.equalsIgnoreCase("message", type)) {
            } else if (StringUtils.equalsIgnoreCase("account-has-been-unban", type)) {
            }
        } else oSNotificationReceivedEvent.complete(null)
    }


}
