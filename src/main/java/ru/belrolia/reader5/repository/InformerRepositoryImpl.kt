/*
 * Keeps one InformerModel whose media slot is set from outside, sending an analytics event for
 * media URLs ArticleIdStore has not yet stored. getInformerModel passes the current model to the
 * callback synchronously.
 */
package ru.belrolia.reader5.repository

import com.ArticleIdStore
import com.AnalyticsEvent
import com.AnalyticsTracker
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.data.InformerModel

class InformerRepositoryImpl : IInformerRepository {

    private val informerModel = InformerModel()

    /**
     * The model is updated before the check, so it always holds the new wrapper. A null wrapper or
     * URL skips analytics, and the URL is stored only after tracking.
     */
    fun setMedia(wrapper: StorageMediaWrapper?) {
        informerModel.media = wrapper
        informerModel.media?.url?.let { mediaUrl ->
            // The audio informer is reported only once per media URL
            if (ArticleIdStore.isMediaUrlStored(mediaUrl)) {
                return@let
            }

            val params = AnalyticsEvent.AnalyticsEventBuilder()
                .putExtra("Action", "AudioShow")
                .build()
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "Informer", params)
            ArticleIdStore.addMediaUrl(mediaUrl)
        }
    }

    override fun getInformerModel(callback: ICallbackInformerRepository) {
        callback.onResponse(informerModel)
    }
}
