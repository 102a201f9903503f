package com

import de.greenrobot.event.EventBus
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent

/**
 * Adds an article to the favorites (operation 1) or removes it (operation 2) off the main thread,
 * then posts FavoriteOperationFinishedEvent, with no message, for the screens to refresh their
 * favorite state.
 */
class FavoriteOperationTask(
    private val issuer: String,
    private val articleId: String,
    private val operation: Int
) : Thread() {

    override fun run() {
        val context = ReaderApp.getInstance()
        when (operation) {
            1 -> ApiEngineHelper.getInstance().addFavoriteIfValid(context, issuer, articleId)
            2 -> ApiEngineHelper.getInstance().removeFavoriteIfValid(context, issuer, articleId)
        }
        EventBus.getDefault().post(FavoriteOperationFinishedEvent(null))
    }
}
