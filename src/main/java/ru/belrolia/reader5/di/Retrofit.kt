/*
 * Registers Koin singletons for Gson, OkHttpClient and Retrofit, with the Retrofit definition
 * pulling the other two from the container, so every API it creates shares them.
 */
package ru.belrolia.reader5.di

import com.AppStrings

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val retrofitModule = module {
    single {
        provideGson()
    }
    single {
        provideHttpClient()
    }
    single {
        provideRetrofit(
            gson = get(),
            client = get(),
        )
    }
}

// The API host is derived from the configured image host; always ends with '/'
private fun getBaseUrl(): String {
    val url = AppStrings.getString(340)?.replace("mobileimg", "mobileapi")
    // A null lookup becomes "null/" through the template, which fails the http check in
    // provideRetrofit and falls back.
    return if (url == null || !url.endsWith('/')) "$url/" else {
        url
    }
}

/**
 * IDENTITY naming means JSON keys must equal Kotlin property names exactly.
 */
private fun provideGson(): Gson =
    GsonBuilder()
        .setLenient()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()

private fun provideRetrofit(
    gson: Gson,
    client: OkHttpClient,
): Retrofit {
    return Retrofit
        .Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .baseUrl(
            getBaseUrl().let {
                // Retrofit needs an absolute http base URL, so other values use the
                // reader.account.url property or its default.
                if (!it.startsWith("http")) {
                    System.getProperty("reader.account.url", "https://mobileapi.newsagency.example/account/")!!
                } else {
                    it
                }
            },
        )
        .build()
}

private fun provideHttpClient(): OkHttpClient {
    return KoinOkHttpClient().build()
}
