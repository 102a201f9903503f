package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.WebUtil

/**
 * The HTTP client settings shared by the widget's requests: the app's User-Agent, as the other
 * requests of the app send it.
 */
object ClientSettings {
    val userAgent: String
        get() = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
}
