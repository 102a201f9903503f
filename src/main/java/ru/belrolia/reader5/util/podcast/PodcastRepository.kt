package ru.belrolia.reader5.util.podcast

import com.AppConfig
import com.ObservableResult
import androidx.annotation.MainThread
import com.ThreadUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.HttpException

import ru.belrolia.reader5.data.podcast.Playlist
import ru.belrolia.reader5.data.podcast.PlaylistError

/**
 * Синглтон, который берет данные для плэйлиста
 */
object PodcastRepository : KoinComponent {

    private val service: PodcastRetrofitService by inject()
    /**
     * Cache keyed by podcast id. PlaylistError.NONE marks a failed load, and such an entry is
     * fetched again on the next call.
     */
    private val playlists = mutableMapOf<String, Playlist>()

    @MainThread
    fun getPodcastsById(id: String?) : ObservableResult<Playlist> {

        ThreadUtils.assertMainThread()
        // Создаем результат
        val responsePlaylistIntent = ObservableResult<Playlist>()

        // Если id не был указан, возвращаем пустой результат
        if(id == null) {
            // No value is ever set on this result.
            return responsePlaylistIntent
        }

        // Проверяем, обрабатывался ли уже такой плейлист. Если да - отдаем его из кэша.
        playlists[id]?.let { playlist ->
            if(playlist != PlaylistError.NONE) {
                // A cache hit is delivered at once on the main thread, with no request.
                responsePlaylistIntent.setValue(playlist)
                return responsePlaylistIntent
            }
        }

        // Достаем урл и строим реквест
        val sourceUrlWithoutOffset = AppConfig.getSourceUrl(360) ?: return responsePlaylistIntent
        // For id 42 this gives "<source url>?podcast_id=42&issuer=rian". The id is appended as is.
        val fullSourceUrl = "$sourceUrlWithoutOffset?podcast_id=$id&issuer=rian"

        // Создаем скоуп
        val scope = CoroutineScope(Dispatchers.IO)

        // Стартуем корутину
        scope.launch {

            try {
                // Получаем новый плэйлист
                val response = service.getPodcast(fullSourceUrl)
                // Every cache write and read below happens on Main, the thread the other methods
                // assert.
                withContext(Dispatchers.Main) {
                    if(response.isSuccessful) {
                        // A successful response without a body or playlist leaves the cache
                        // untouched, so finally posts the earlier entry or null.
                        response.body()?.playlist?.let { playlist ->
                            playlists[id] = playlist
                        }
                    }
                    else {
                        playlists[id] = PlaylistError.NONE
                    }
                }
            }
            // Если произошла ошибка, помечаем плейлист как ошибочный
            catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    playlists[id] = PlaylistError.NONE
                }
            }
            catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    playlists[id] = PlaylistError.NONE
                }
            }
            // В любом случае отдаем текущее значение из кэша
            finally {
                // Runs on the IO dispatcher after every outcome, hence postValue.
                val cached = withContext(Dispatchers.Main) { playlists[id] }
                responsePlaylistIntent.postValue(cached)
            }
        }

        // Возвращаем результат
        return responsePlaylistIntent

    }

    @MainThread
    fun setListenedStatus(idPodcast: String, idEpisode: String, listenedStatus: Boolean = true) {
        ThreadUtils.assertMainThread()

        // Если по полученному id с бэка плейлист не был получен, ничего не делаем
        val playlist = PodcastRepository.playlists[idPodcast] ?: return

        // Если список эпизодов пустой - ничего не делаем
        if(playlist.episodes.isNullOrEmpty()) {
            return
        }

        // Бежим по списку с эпизодами и ставим статус найденному эпизоду
        playlist.episodes?.forEach { episode ->
            episode ?: return@forEach
            val id = episode.id ?: return@forEach
            // The match ignores case. Only the first match is changed, and then the whole method
            // returns.
            if(id.equals(idEpisode, true)) {
                episode.wasListened = listenedStatus
                return
            }
        }
    }

    @MainThread
    fun setPlayedStatus(idPodcast: String, idEpisode: String) {
        ThreadUtils.assertMainThread()

        val playlist = PodcastRepository.playlists[idPodcast] ?: return
        if(playlist.episodes.isNullOrEmpty()) {
            return
        }

        playlist.episodes?.forEach { episode ->
            episode ?: return@forEach
            val id = episode.id ?: return@forEach
            // Example: if episode A was playing and B is requested, A becomes listened, B is
            // playing and every other episode stops.
            if(episode.isPlaying) {
                episode.wasListened = true
            }
            episode.isPlaying = id.equals(idEpisode, true)
        }
    }
}
