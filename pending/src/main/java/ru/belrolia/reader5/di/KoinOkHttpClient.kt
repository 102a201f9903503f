package ru.belrolia.reader5.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.belrolia.reader4.util.network.NetworkWrapper

/**
 * The HTTP client of the Koin graph (Retrofit services): NetworkWrapper's timeouts and the app's
 * User-Agent.
 */
class KoinOkHttpClient {
    fun build(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(NetworkWrapper.CONNECT_TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(NetworkWrapper.READ_TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()
    }
}
