/*
 * Sends at most one counter hit per article id for the life of the process. send records the id's
 * hash under a lock, then launches an IO coroutine that builds an AriaModel with createAriaModel,
 * turns it into query parameters and requests the counter URL with the app's user agent.
 * createAriaModel gathers device, install-date, time and article fields. It returns null when the
 * title, URL or id is empty, and that ends the send quietly.
 */
package ru.belrolia.reader4.util

import android.os.Build
import android.text.TextUtils
import com.FontSizeUtil
import com.InstallationDateRecorder
import com.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.ListMember
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.data.aria.MetaArticleInfo
import ru.belrolia.reader5.data.aria.Version
import ru.belrolia.reader5.util.AriaModelExtention

object MobileHitManager {

    private const val TAG = "MobileHit"
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    // Hashes of article ids already reported
    private val sentHashes = mutableSetOf<Int>()

    @Synchronized
    fun send(article: ArticleShort) {
        val hash = article.id.hashCode()
        if (sentHashes.contains(hash)) return
        // The hash is stored before the request runs, so a hit that fails or is dropped is not
        // tried again.
        sentHashes.add(hash)

        // The launched coroutine belongs to scope, not to runBlocking, so the caller waits only
        // for the launch, not for the request.
        runBlocking {
            scope.launch(Dispatchers.IO) {
                val ariaModel = createAriaModel(
                    article.id,
                    article.title, article.url,
                    article.publishedAt, null
                ) ?: return@launch
                val params = AriaModelExtention.getParams(ariaModel)
                if (TextUtils.isEmpty(params)) return@launch
                // The base URL can be overridden by a system property; the parameters follow a
                // single "?".
                val url = System.getProperty("reader.counter.url", "https://mobilehit.example/counter") + "?" + params
                val userAgent = WebUtil.getCheckedUserAgentValue(
                    ApiEngineHelper.getInstance()
                        .getUserAgent(ReaderApp.getInstance())
                )
                NetworkWrapper.getNetworkResult(url, userAgent, null)
            }
        }
    }

    fun createAriaModel(
        id: String,
        title: String,
        url: String?,
        publishedAt: Long,
        pList: ArrayList<ListMember>?,
        metaPageType: String = DEFAULT_PAGE_TYPE,
    ): AriaModel? {
        val androidIdAria = FontSizeUtil.getAndroidId()
        var date = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L)
        // If no install date is stored, the recorder is run once and the value is read again; if
        // it is still missing, -1 stays.
        if (date == -1L) {
            InstallationDateRecorder().onUpgrade(0, 0)
            date = ApiEngineHelper.getInstance().getLongValue("INSTALLATION_DATE_APP", -1L)
        }
        // Milliseconds become whole seconds by Long division: 5500 gives "5", and a missing -1
        // gives "0".
        val installationDateAria = (date / 1000L).toString()
        // The empty checks on title, URL and id come after the install-date work, so that work
        // runs even when null is returned.
        if (TextUtils.isEmpty(title)) return null
        val strPubTitle =
            title + ", " + TimeFormatter.getInstance().formatDateOnly(publishedAt)
        // Current time in whole seconds, taken when the model is built.
        val metaStplangAria = (System.currentTimeMillis() / 1000L).toString()
        if (TextUtils.isEmpty(url)) return null
        val metaPageUrlAria = url
        val metaPageHostname = "mobile:radio"
        // For example, maker "Acme" and model "X1" give "Acme|X1".
        val metaDevice = Build.MANUFACTURER + "|" + Build.MODEL
        val pageTitle = title
        if (TextUtils.isEmpty(id)) return null
        val metaStEvcidAria = id
        val destinationUrl = url
        val publishedAtAsString = publishedAt.toString()
        val clientIp = ""
        // A null list becomes an empty one, so the info never holds null.
        val list = pList ?: ArrayList()
        val metaContent = FontSizeUtil.getCleanUrl(metaPageUrlAria)
        val agent =
            Version.Agent(FontSizeUtil.getVersionName(ReaderApp.getInstance()))
        val version = Version.Os(Build.VERSION.RELEASE)
        val metaArticleInfo = MetaArticleInfo(
            metaPageHostname,
            androidIdAria,
            installationDateAria,
            strPubTitle,
            metaStplangAria,
            metaPageUrlAria,
            null,
            metaPageType,
            metaDevice,
            pageTitle,
            metaStEvcidAria,
            destinationUrl,
            publishedAtAsString,
            list,
            clientIp,
            metaContent
        )
        metaArticleInfo.prepare()
        return AriaModel(agent, version, metaArticleInfo)
    }

    /**
     * send never passes a page type, so its hits always use this value.
     */
    private const val DEFAULT_PAGE_TYPE = "article-feed-cell"
}
