package com

import de.greenrobot.event.EventBus
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent

/**
 * Adds (action 1) or removes (action 2) an article from favorites off the main thread, then posts
 * FavoriteOperationFinishedEvent. The issuer and id go to the engine in the order that
 * isFavoriteIfValid is called with.
 */
class FavoriteActionTask(private val issuer: String?, private val id: String?, private val action: Int) : Thread() {

    override fun run() {
        val context = ReaderApp.getInstance()
        if (issuer != null && id != null) {
            when (action) {
                1 -> ApiEngineHelper.getInstance().addFavoriteIfValid(context, issuer, id)
                2 -> ApiEngineHelper.getInstance().removeFavoriteIfValid(context, issuer, id)
            }
        }
        EventBus.getDefault().post(FavoriteOperationFinishedEvent(null))
    }
}
