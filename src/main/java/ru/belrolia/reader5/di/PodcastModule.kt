/*
 * Exposes the podcast Retrofit service as a Koin single, built once from a Retrofit instance that
 * another module must provide.
 */
package ru.belrolia.reader5.di

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belrolia.reader5.util.podcast.PodcastRetrofitService

val apiPodcastModule = module {
    single { providePodcastApi(get()) }
}

private fun providePodcastApi(retrofit: Retrofit): PodcastRetrofitService =
    retrofit.create(PodcastRetrofitService::class.java)
