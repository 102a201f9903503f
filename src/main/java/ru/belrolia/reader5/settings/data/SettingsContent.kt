package ru.belrolia.reader5.settings.data

import com.AppConfig
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * The page of handshake source [source] (about, terms, privacy, GDPR pages) as HTML, or null
 * when the source is unknown or the page cannot be loaded. Blocks: call it off the main thread.
 */
fun retrieverSettingsContent(source: Int): String? {
    val url = AppConfig.getSourceUrl(source)
    if (url.isNullOrEmpty()) {
        return null
    }
    val userAgent = WebUtil.getCheckedUserAgentValue(
        ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
    )
    val result = NetworkWrapper.getNetworkResult(url, userAgent, null)
    return if (result.responseCode == 200 && !result.result.isNullOrEmpty()) result.result else null
}
