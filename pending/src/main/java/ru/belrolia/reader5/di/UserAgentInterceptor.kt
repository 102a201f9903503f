package ru.belrolia.reader5.di

import okhttp3.Interceptor
import okhttp3.Response
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Gives every request the app's User-Agent, the same value NetworkWrapper sends.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
