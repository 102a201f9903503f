/*
 * Base activity that turns article, linked-article and tag selections into launches of other
 * screens. Each selection that needs data starts an ArticleLoader request carrying a callback id,
 * built from a hash plus the current time, and keeps that id in a field. The matching
 * onEventMainThread overload drops any event whose id is not the latest one, then opens
 * Sp21ArticlesActivity, BestTagActivity, a browser or a reload dialog. Every article launch passes
 * through doRunArticlesActivity, which logs an analytics event first. The companion holds the most
 * recently resumed instance.
 */
package ru.belrolia.reader5.activity

import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import com.ActivityStarter
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.AriaSendTask
import com.ArticleLinkListener
import com.ArticleLoader
import com.TagSelectionListener
import java.util.Locale
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.event.TagCallbackEvent
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.TagItemExtention
import ru.belrolia.reader5.util.showReloadDialog
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity

open class NavigationBaseActivity : AnimationOverriddenActivityBase(), ArticleLinkListener, TagSelectionListener, IArticlesActivityRunner {

    /**
     * Id of the latest tag request; tag events carrying any other id are ignored.
     */
    private var mTagCallbackId: Long = 0
    private var mIsNeedToRefreshWhenOnResume = false
    private var mIsAdShown = false
    private var mCallbackId: Long = 0
    /**
     * Last linked article chosen by the user, read by the CallbackEvent handler to decide where to
     * go.
     */
    private var mLinkedArticle: LinkedArticleItem? = null

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Single exit point for opening articles, so the analytics event is sent before every launch.
     */
    private fun doRunArticlesActivity(bundle: Bundle) {
        sendAnalyticsEventArticleView(bundle)

        val intent = Intent(this, Sp21ArticlesActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun sendAnalyticsEventArticleView(pBundle: Bundle) {
        val articleId = pBundle.getString("ArticleId")
        // getString returns null when the key is absent; a missing or empty id skips tracking.
        if (articleId != null && !articleId.isEmpty()) {
            AnalyticsTracker.getInstance().trackEvent(
                ReaderApp.getInstance(), "ScreenView",
                AnalyticsEvent.AnalyticsEventBuilder()
                    .putExtra("ArticleOpen", articleId.lowercase(Locale.getDefault()))
                    .build())
        }
    }

    fun sendAnalyticsEventSearchQuery() {
    }

    private fun sendAnalyticsEventArticleOpen() {

    }

    private fun sendAnalyticsEventTagOpen(pTitle: String?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Another activity may have resumed after this one, so the shared reference is cleared
        // only if it still points here.
        if (instance == this) {
            instance = null
        }
    }

    fun onEventMainThread(pTagCallbackEvent: TagCallbackEvent) {
        // Events with another id, or with error code 200, 2 or 300, end here without opening the
        // tag screen.
        if (pTagCallbackEvent.eventId != mTagCallbackId
            || pTagCallbackEvent.errorCode == 200
            || pTagCallbackEvent.errorCode == 2
            || pTagCallbackEvent.errorCode == 300
        ) {
            return
        }

        sendAnalyticsEventTagOpen(pTagCallbackEvent.tagItem.title)

        // The launch is posted to the main handler; tagFeed must be non-null or the !! throws.
        ReaderApp.getInstance().mainHandler.post(
            ActivityStarter.Builder(BestTagActivity::class.java)
                .withContext(this)
                .putSerializable("tagItem", pTagCallbackEvent.tagItem)
                .putSerializable("tagFeed", pTagCallbackEvent.tagFeed!!)
                .build()
        )
    }

    override fun onResume() {
        super.onResume()
        instance = this
    }

    override fun runArticlesActivity(item: ArticleShort?, feed: Feed?) {
        val param = Bundle()
        // A null item still launches the articles screen, with an empty bundle.
        if (item != null) {
            if (feed != null) {
                // 30 marks an article opened from the favorites feed
                param.putInt("article_parent_source",
                    if ("favorites".equals(feed.id, ignoreCase = false)) 30 else 0)
                param.putSerializable("feed", feed)
            } else {
                param.putInt("article_parent_source", 0)
                param.putBoolean("is_one_article", true)
            }
            param.putString("ArticleId", item.id)
            param.putString("Url", item.url)
            param.putString("PublishedAt", item.publishedAt.toString())
            param.putString("Issuer", item.issuer)
            param.putString("Title", item.title)
        }
        doRunArticlesActivity(param)
    }

    override fun selectTag(tagItem: TagItem) {
        // Int hash plus Long time gives a Long id, e.g. hash 5 at time 1000 gives 1005.
        mTagCallbackId = tagItem.hashCode() + System.currentTimeMillis()

        // The aria model is optional; the send task starts only when one exists.
        val ariaModel = TagItemExtention.getAriaModel(tagItem)
        if (ariaModel != null) {
            AriaSendTask(ariaModel).start()
        }

        ArticleLoader.getInstance().loadTags(TagCallbackEvent(mTagCallbackId, tagItem))
    }


    override fun selected(pData: LinkedArticleItem) {
        // All three fields are needed by loadFeed, so a selection lacking any of them is ignored.
        if (TextUtils.isEmpty(pData.linkedArticleId) || TextUtils.isEmpty(pData.linkedArticleIssuer) || TextUtils.isEmpty(pData.url)) {
            return
        }
        mLinkedArticle = pData
        mCallbackId = pData.linkedArticleId!!.hashCode() + System.currentTimeMillis()
        ArticleLoader.getInstance().loadFeed(pData.linkedArticleId!!, pData.linkedArticleIssuer!!, pData.url!!, false, CallbackEvent(mCallbackId))
    }

    /**
     * Lets other code install its own request id so this activity's handler accepts the events for
     * that request.
     */
    override fun setCallbackId(pId: Long) {
        mCallbackId = pId
    }

    override fun showOneArticle(bundle: Bundle) {
        bundle.putBoolean("is_one_article", true)
        doRunArticlesActivity(bundle)
    }

    override fun showWebViewArticle(bundle: Bundle) {
        bundle.putBoolean("is_web_article", true)
        doRunArticlesActivity(bundle)
    }

    open fun onEventMainThread(pCallbackEvent: CallbackEvent) {
        if (pCallbackEvent.eventId != mCallbackId) {
            return
        }
        // Error code 300 ends the handler without any navigation.
        if (pCallbackEvent.errorCode == 300) {
            return
        }
        // When the event names an article, a new item holding only the event's issuer and id
        // replaces the user's selection.
        if (!TextUtils.isEmpty(pCallbackEvent.articleId) && !TextUtils.isEmpty(pCallbackEvent.issuer)) {
            mLinkedArticle = LinkedArticleItem()
            mLinkedArticle!!.setIssuer(pCallbackEvent.issuer)
            mLinkedArticle!!.setId(pCallbackEvent.articleId)
        }
        // Codes 200 and 2 open the linked url in a browser; if no browser starts, the reload
        // dialog is shown.
        if (pCallbackEvent.errorCode == 200
            || pCallbackEvent.errorCode == 2
        ) {
            if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer) && !TextUtils.isEmpty(mLinkedArticle!!.url)) {
                if (!IntentHelper.startBrowserIntent(this, mLinkedArticle!!.url!!)) {
                    showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url!!)
                }
            }
        } else {
            // Any other code expects mLinkedArticle to be set, either by selected or by the event
            // above, or the !! throws.
            if (!TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer)) {
                val article = ApiEngineHelper.getInstance().getOneArticle(
                    ReaderApp.getInstance(), mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.linkedArticleId!!)
                // The article opens in-app only with a non-empty body and every listed field
                // present; isArticleLoaded marks it as already fetched.
                if (article != null && article.body != null && !article.body!!.isEmpty() && !TextUtils.isEmpty(article.id) && !TextUtils.isEmpty(article.url) && !TextUtils.isEmpty(article.issuer) && !TextUtils.isEmpty(article.title)) {
                    val param = Bundle()
                    param.putString("ArticleId", article.id)
                    param.putString("Url", article.url)
                    param.putString("PublishedAt", article.publishedAt.toString())
                    param.putString("Issuer", article.issuer)
                    param.putString("Title", article.title)
                    param.putBoolean("isArticleLoaded", true)
                    showOneArticle(param)
                    return
                } else {
                    // A null url is passed as an empty string.
                    showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url.orEmpty())
                }
            } else if (mLinkedArticle != null && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleId) && !TextUtils.isEmpty(mLinkedArticle!!.linkedArticleIssuer)) {
                showReloadDialog(mLinkedArticle!!.linkedArticleId!!, mLinkedArticle!!.linkedArticleIssuer!!, mLinkedArticle!!.url!!)
            }
        }
    }

    /**
     * Retrying issues a fresh callback id, so events from the earlier request no longer pass the
     * id check.
     */
    private fun showReloadDialog(pIdLoading: String, pIssuerLoading: String, pUrlLoading: String) {
        showReloadDialog(this) {
            if (!TextUtils.isEmpty(pIdLoading)) {
                mCallbackId = pIdLoading.hashCode() + System.currentTimeMillis()
                ArticleLoader.getInstance().loadFeed(pIdLoading, pIssuerLoading, pUrlLoading, false, CallbackEvent(mCallbackId))
            }
        }
    }

    companion object {

        val TAG: String = NavigationBaseActivity::class.java.simpleName

        /**
         * Set in onResume and cleared in onDestroy.
         */
        var instance: Activity? = null
    }
}
