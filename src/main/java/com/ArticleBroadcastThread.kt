/*
 * Runs on its own thread to gather the articles of one feed, refresh them from the network and
 * broadcast them twice: once to the app's NewsWidgetProvider and once as an answer to the
 * requesting component. run checks its inputs and resolves the feed. It takes a cached snapshot
 * through collectArticles, fetches every "articles" block, and stores each successful response
 * through updateBlockData. It then reads the cache again and passes the better list to
 * sendResults. The feed field is set in run and read by collectArticles, so collectArticles only
 * works after the feed has been found.
 */
package com

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleBundle
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.hs.Feed
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.RequestResult
import ru.belrolia.reader4.util.network.WebUtil

class ArticleBroadcastThread(val mFeedId: String, val mRequestId: String, val mAnswerPackage: String, val mAnswerClass: String) :
        Thread() {
    /**
     * This is the width-to-height ratio for large posters: a 960 px width gives a height of 960 /
     * 1.333… = 720 px.
     */
    private val aspectRatio = 1.3333333333333333
    /**
     * This stays null until run resolves it, and collectArticles dereferences it with !!.
     */
    private var feed: Feed? = null

    override fun run() {
        super.run()
        // A blank argument ends the thread with no broadcast at all, unlike the later failures,
        // which send an empty result.
        if (TextUtils.isEmpty(mFeedId) || TextUtils.isEmpty(mRequestId) || TextUtils.isEmpty(mAnswerPackage) || TextUtils.isEmpty(
                mAnswerClass)) {
            return
        }

        feed = AppConfig.findFeedById(mFeedId)
        if (feed == null) {
            // On a miss, restoreHandshake is called and the lookup is tried exactly once more.
            AppConfig.restoreHandshake()
            feed = AppConfig.findFeedById(mFeedId)
        }

        if (feed == null) {
            // A null bundle makes both broadcasts carry an article count of 0.
            sendResults(null)
            return
        }
        val userAgent: String = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
        if (TextUtils.isEmpty(userAgent)) {
            sendResults(null)
            return
        }
        val sourceUrl = AppConfig.getSourceUrl(40)
        if (TextUtils.isEmpty(sourceUrl)) {
            sendResults(null)
            return
        }
        //get articles from bg
        val cashedBundle: ArticleBundle? = collectArticles()
        var endpoint: String?
        for (block in feed!!.getBlocks()) {
            // Only blocks whose content type equals "articles", ignoring case, are fetched, which
            // is the same filter that collectArticles uses.
            if (!"articles".equals(block.getContentType(), true)) {
                continue
            }
            endpoint = ApiEngineHelper.getInstance()
                    .getPreparedUrl(sourceUrl!!, block.getDataUrlQueryArgs().names, block.getDataUrlQueryArgs().values)
            if (TextUtils.isEmpty(endpoint)) {
                continue
            }
            // This key must match the one built in collectArticles, because updateBlockData stores
            // under it and getShortArticlesFromCache reads from it.
            val blockTitle: String = block.getSectionId() + block.getFeedId() + "widget" + block.getId()
            val requestResult: RequestResult =
                    NetworkWrapper.getArticlesResult(endpoint!!, userAgent)
            // If the response code is not successful, the block's cache entry is left as it was.
            if (NetworkHelper.isSuccessful(requestResult.responseCode)) {
                val updateResult = ApiEngineHelper.getInstance()
                        .updateBlockData(blockTitle, block.getSectionId(), block.getFeedId(), "widget" + block.getId(), block.getIntSortBy(),
                                block.getSortDir(), block.getLimit(), block.getTitle(), requestResult.result, 1)

            }
        }
        //send answer
        //get articles updated
        val articles = collectArticles()
        // && binds tighter than ||, so the refreshed list is sent if it has items. Otherwise the
        // snapshot is sent if it has items, and failing that the refreshed result is sent, which
        // may be null. For example, a refreshed list of 0 items and a snapshot of 5 sends the 5.
        sendResults(if (articles != null && articles.getList() != null && !articles.getList()
                        .isEmpty() || cashedBundle == null || cashedBundle.getList() == null || cashedBundle.getList().isEmpty()
        ) articles else cashedBundle)
    }

    private fun fillIntentExtras(intent: Intent, bundle: ArticleBundle?, isAnswer: Boolean) {
        // This flag lets the broadcast reach packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.putExtra("SHARED_INTENT_REQUEST_ID", mRequestId)
        intent.putExtra("SHARED_INTENT_REQUEST_TYPE", "ARTICLES")
        // The count goes up only for accepted articles, so the numbered extras run from 1 to
        // itemsCount with no gaps even when items are skipped.
        var itemsCount = 0
        if (bundle?.getList() != null && !bundle.getList().isEmpty()) {
            // The answer carries the whole list, while the widget copy keeps at most the first 7:
            // a list of 10 sends 7, and a list of 4 sends 4.
            val items = if (isAnswer) bundle.getList() else
                if (bundle.getList().size >= 7) bundle.getList().subList(0, 7) else bundle.getList()
            for (item in items) {
                if (item !is ArticleShort) {
                    continue
                }
                val articleShort = item as ArticleShort
                // An article missing its id, issuer, url or title is skipped without using up an
                // index.
                if (!TextUtils.isEmpty(articleShort.id) && !TextUtils.isEmpty(articleShort.issuer) && !TextUtils.isEmpty(articleShort.url)
                        && !TextUtils.isEmpty(articleShort.title)) {
                    itemsCount++
                    intent.putExtra("SHARED_INTENT_ARTICLE_ID_" + itemsCount, articleShort.id)
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_TITLE_" + itemsCount, articleShort.title)
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_ISSUER_" + itemsCount, articleShort.issuer)
                    intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_URL_" + itemsCount, articleShort.url)
                    val cover: Media? = articleShort.cover
                    val average = cover?.mAverageColor
                    // The color extra is present only when the cover has an average color.
                    if (average != null) {
                        intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_COLOR_" + itemsCount, average)
                    }

                    // The image extra needs a cover with an id, etag and issuer plus a non-empty
                    // posterUrl. The answer gets the large URL and the widget gets the small one.
                    if (cover?.id != null && cover.etag != null && cover.issuer != null && !TextUtils.isEmpty(cover.posterUrl)) {
                        intent.putExtra("SEND_ARTICLE_DATA_ARTICLE_IMAGE_" + itemsCount,
                                if (isAnswer) getLargePosterUrl(cover) else getSmallPosterUrl(cover))
                    }

                }
            }
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", itemsCount)
        } else {
            intent.putExtra("SHARED_INTENT_ARTICLE_DATA_COUNT", 0)
        }
        // Only the answer is aimed at the requester's component, since the widget intent is
        // already explicit through its class.
        if (isAnswer) {
            intent.component = ComponentName(mAnswerPackage, mAnswerClass)
        }
        ReaderApp.getInstance().sendBroadcast(intent)
    }

    private fun sendResults(bundle: ArticleBundle?) {
        //manifest
        val intentInside = Intent(ReaderApp.getInstance(), NewsWidgetProvider::class.java)
        fillIntentExtras(intentInside, bundle, false)
        //broadcast answer
        val intentAnswer = Intent(ReaderApp.getInstance().resources.getString(R.string.shared_broadcast_answer_action))
        fillIntentExtras(intentAnswer, bundle, true)
    }

    private fun getSmallPosterUrl(enclosure: Media?): String? {
        val width = getImageWidth()
        // The small height is two thirds of the width: a width of 960 gives 640.
        val height = (width * 2.0f / 3.0f).toInt()
        var imageUrl: String? = null
        // Any exception here, including a null issuer or id hitting !!, makes the method return
        // null.
        try {
            imageUrl = ApiEngineHelper.getInstance()
                    .getImageUrlOfType(ReaderApp.getInstance(), enclosure?.issuer!!, enclosure?.id!!, height, width, 10, enclosure.etag)!!
        } catch (e: Exception) {
            imageUrl = null
        }

        return imageUrl
    }

    private fun getLargePosterUrl(enclosure: Media): String {
        return ApiEngineHelper.getInstance()
                .getImageUrlOfType(ReaderApp.getInstance(), enclosure.issuer, enclosure.id!!,
                        (getImageWidth() / aspectRatio).toInt(), getImageWidth(), 10, enclosure.etag)!!
    }

    /**
     * The first cached bundle that has items becomes the result, and the items of later blocks are
     * appended to that bundle's list. It returns null when no article block has cached items.
     */
    private fun collectArticles(): ArticleBundle? {
        var articles: ArticleBundle? = null
        for (block in feed!!.getBlocks()) {
            if (!"articles".equals(block.getContentType(), true)) {
                continue
            }
            val blockTitle = block.getSectionId() + block.getFeedId() + "widget" + block.getId()
            val cachedData: ArticleBundle? = ApiEngineHelper.getInstance().getShortArticlesFromCache(blockTitle)
            if (cachedData?.getList() == null || cachedData.getList().isEmpty()) {
                continue
            }
            if (articles != null && articles.getList() != null) {
                articles.getList().addAll(cachedData.getList())
            } else {
                articles = cachedData
            }
        }
        return articles
    }

    private fun getImageWidth(): Int {
        // The poster width is fixed at 320 dp, converted to pixels.
        return DisplayUtils.dpToPx(320)
    }
}
