/*
 * Builds the header value afresh for each request, so a changed engine user agent applies from the
 * next call on.
 */
package ru.belrolia.reader5.di

import okhttp3.Interceptor
import okhttp3.Response
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Sends the app's User-Agent (from the engine) with every request.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Passes the engine value through WebUtil.getCheckedUserAgentValue before it is used.
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        // header() replaces any User-Agent already on the request rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
