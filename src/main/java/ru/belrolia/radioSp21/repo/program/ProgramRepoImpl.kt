/*
 * Loads the Program tab on a new thread for each call and reports on the main thread through the
 * listener. A successful load replaces the stored model; any exception reports the stored one
 * instead, which stays the empty model until a load succeeds. Rows keep the handshake's section
 * and feed order.
 */
package ru.belrolia.radioSp21.repo.program

import android.os.Handler
import android.os.Looper
import com.AppConfig
import com.IProgramRepo
import com.ProgramLoadListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.broadcast.Program
import java.io.IOException

/**
 * Builds the Program tab from the handshake: each feed of content type "podcasts" gives a title
 * row and the programmes read from the feed's url ({"programs": [...]}). A failure keeps the last
 * model.
 */
class ProgramRepoImpl : IProgramRepo {

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var programModel: IProgramModel = ProgramModel()

    override fun getProgram(listener: ProgramLoadListener) {
        Thread {
            try {
                val model = load()
                programModel = model
                mainHandler.post { listener.onLoadSucceeded(LoadingState.success(), model) }
            } catch (e: Exception) {
                mainHandler.post { listener.onLoadFailed(LoadingState.failed(e.message), programModel, e) }
            }
        }.start()
    }

    @Throws(Exception::class)
    private fun load(): IProgramModel {
        // A handshake that is not in memory is restored first; if it is still missing, the load
        // fails before any request.
        if (!AppConfig.hasHandshake()) {
            AppConfig.restoreHandshake()
        }
        if (!AppConfig.hasHandshake()) {
            throw IOException("no handshake")
        }
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val rows = ArrayList<IArticle>()
        for (section in AppConfig.getSectionsCopy()) {
            for (feed in section.feeds ?: emptyList()) {
                val url = feed.url
                // Only feeds of content type "podcasts", case ignored, that have a non-empty url
                // are fetched.
                if (!"podcasts".equals(feed.contentType, true) || url.isNullOrEmpty()) {
                    continue
                }
                val result = NetworkWrapper.getNetworkResult(url, userAgent, null)
                if (result == null || result.responseCode != 200 || result.result == null) {
                    // One failed feed fails the whole load, so a partial list never replaces the
                    // stored model.
                    throw IOException("programs ${result?.responseCode} for $url")
                }
                val programs = JsonParser.parseString(result.result).asJsonObject.getAsJsonArray("programs")
                    .map { gson.fromJson(it, Program::class.java) }
                // A feed with no programmes adds no title row; a feed without a title adds its
                // programmes with no title row.
                if (programs.isNotEmpty()) {
                    feed.title?.let { rows.add(NewsBlockTitleItem(it)) }
                    rows.addAll(programs)
                }
            }
        }
        return ProgramModel(rows)
    }

    companion object {
        private val gson = Gson()
    }
}
