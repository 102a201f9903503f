/*
 * Fetches the on-air schedule one day at a time, from DAYS_BACK days before today up to today, and
 * joins the days into one list of rows. Each day's broadcasts without a start time are dropped and
 * the rest are sorted by start. A header built from the earliest start goes before them, and a day
 * with no broadcasts adds nothing. Any failed request stops the whole load with an IOException, so
 * no partial schedule is returned.
 */
package ru.belrolia.radioSp21.repo.onair

import com.AppConfig
import com.IOnAirRepo
import com.google.gson.Gson
import com.google.gson.JsonParser
import ru.belrolia.radioSp21.data.onair.IOnAirModel
import ru.belrolia.radioSp21.data.onair.OnAirModel
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.data.broadcast.IBroadcast
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Loads the schedule of yesterday and today from the broadcasting source (src 420):
 * GET <src 420>/schedule?issuer=rian&date=yyyy-MM-dd. Each day opens with a header row.
 */
class OnAirRepoImpl : IOnAirRepo {

    @Throws(Exception::class)
    override fun loadOnAirModel(): IOnAirModel {
        // A missing source fails the load before any request is made.
        val sourceUrl = AppConfig.getSourceUrl(420) ?: throw IOException("no broadcasting source")
        val userAgent = WebUtil.getCheckedUserAgentValue(
            ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
        )
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val day = Calendar.getInstance()
        // With DAYS_BACK = 1 the calendar starts at yesterday; the loop runs for i = 0 and 1,
        // fetching yesterday and then today, moving one day forward after each request.
        day.add(Calendar.DAY_OF_YEAR, -DAYS_BACK)

        val rows = ArrayList<IBroadcast>()
        for (i in 0..DAYS_BACK) {
            val url = "$sourceUrl/schedule?issuer=rian&date=${format.format(day.time)}"
            val result = NetworkWrapper.getNetworkResult(url, userAgent, null)
            if (result == null || result.responseCode != 200 || result.result == null) {
                throw IOException("schedule ${result?.responseCode} for $url")
            }
            val broadcasts = JsonParser.parseString(result.result).asJsonObject.getAsJsonArray("broadcasts")
                .map { gson.fromJson(it, Broadcast::class.java) }
                .filter { it.startsAtMs != null }
                .sortedBy { it.startsAtMs }
            if (broadcasts.isNotEmpty()) {
                rows.add(BroadcastHeader(broadcasts.first().startsAtMs))
                rows.addAll(broadcasts)
            }
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return OnAirModel(rows)
    }

    companion object {
        const val DAYS_BACK = 1
        private val gson = Gson()
    }
}
