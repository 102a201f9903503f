package ru.belrolia.reader5.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The HTTP client of the Retrofit services that Koin provides.
 */
class KoinOkHttpClient {
    fun build(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()
}
