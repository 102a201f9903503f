package com

import android.text.TextUtils
import android.util.Log
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.util.AriaModelExtention

/**
 * Sends one view hit of an article or tag page to the read counter off the main thread. The query
 * string is the model's fields (AriaModelExtention.getParams); the counter address is the same
 * setting MobileHitManager reads, "reader.counter.url".
 */
class AriaSendTask(ariaModel: AriaModel) : Thread() {
    private val model = ariaModel
    private val tag = this::class.java.simpleName

    override fun run() {
        super.run()
        val params = AriaModelExtention.getParams(model)
        // Nothing to report: no request is made.
        if (TextUtils.isEmpty(params))
            return
        val url = System.getProperty("reader.counter.url", "https://mobilehit.example/counter") + "?" + params
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val result = NetworkWrapper.getNetworkResult(url, userAgent, null)
        if (result.responseCode / 100 != 2)
            Log.w(tag, "hit not counted: " + result.responseCode)
    }
}
