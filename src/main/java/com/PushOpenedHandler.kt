package com

import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.activity.SplashActivity
import ru.belrolia.reader5.data.BreakingWrapper

/**
 * Opens the app when a push is tapped: the launch screen gets the push's feed ("feed_id") or, for
 * an article push (id, url, issuer, publishedAt), the article as a breaking item.
 */
class PushOpenedHandler : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        val app = ReaderApp.getInstance() ?: return
        val intent = Intent(app, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val data = result?.notification?.additionalData
        if (data != null) {
            val feedId = data.optString("feed_id")
            if (feedId.isNotEmpty()) intent.putExtra("feed_id", feedId)
            val id = data.optString("id")
            val url = data.optString("url")
            val issuer = data.optString("issuer")
            if (id.isNotEmpty() && url.isNotEmpty() && issuer.isNotEmpty()) {
                val breaking = BreakingWrapper.create(
                    id, issuer, result.notification?.title ?: "", url,
                    data.optString("publishedAt"), data.optString("type", "text")
                )
                if (breaking != null) intent.putExtra("BreakingObject", breaking)
            }
        }
        app.startActivity(intent)
    }
}
