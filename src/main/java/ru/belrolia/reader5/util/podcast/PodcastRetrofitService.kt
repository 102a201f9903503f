package ru.belrolia.reader5.util.podcast

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import ru.belrolia.reader5.data.podcast.PodcastResponse

/**
 * Интерфейс, который определяет метод API запроса подкаста
 */
interface PodcastRetrofitService {

    @GET
    suspend fun getPodcast(
        @Url query: String
    ): Response<PodcastResponse>

}
