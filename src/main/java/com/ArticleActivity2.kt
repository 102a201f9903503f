/*
 * Base AppCompat activity whose subclasses build an article options menu, track whether they are
 * resumed and report an opened article. The menu depends on the favourites count against its
 * limit, whether the article is already a favourite, a related-links flag and the stored theme
 * setting. postAria marks the article as opened and starts a send task for its aria model.
 */
package com

import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.event.ExitEvent
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.util.OrientationChecker

open class ArticleActivity2 : AppCompatActivity() {
    /**
     * True only between onResume and onPause; other code can read it, but only this activity sets
     * it.
     */
    var isResumedState = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OrientationChecker.lockIfNeed(this)
    }

    fun onCreateOptionsArticleMenu(
        menu: Menu,
        articleId: String?,
        articleUrl: String?,
        showRelated: Boolean
    ) {
        ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)

        // Add item "Open comments"
        getMenuInflater().inflate(R.menu.menu_item_open_comments, menu)

        // Add an item to the menu
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleUrl)) {
            // TextUtils.isEmpty treats null as empty, so the !! below cannot throw; favourite
            // items appear only when the article has both an id and a URL.
            val favArticlesCount = ApiEngineHelper.getInstance()
                .getFavoriteArticlesCount(ReaderApp.getInstance())
            val favArticlesLimit = ApiEngineHelper.getInstance().getLimitFavoriteArticles()
            val articleFavorite = ApiEngineHelper.getInstance().isFavoriteIfValid(
                ReaderApp.getInstance(), articleId!!, articleUrl!!
            )
            // Below the limit the item toggles, remove for a favourite and add otherwise; at or
            // above it, e.g. 50 of 50, only removal is offered, so a non-favourite gets no
            // favourite item.
            if (favArticlesCount < favArticlesLimit) {
                if (articleFavorite)
                    getMenuInflater().inflate(R.menu.menu_item_remove_favourite, menu) else
                    getMenuInflater().inflate(R.menu.menu_item_add_favourite, menu)
            } else {
                if (articleFavorite)
                    getMenuInflater().inflate(R.menu.menu_item_remove_favourite, menu)
            }
        }

        if (showRelated) {
            // If inflating the related-links menu throws, the exception is swallowed and the
            // remaining items are still added.
            try {
                getMenuInflater().inflate(R.menu.menu_items_url_related_in_article, menu)
            } catch (e: Exception) {
            }
        }
        getMenuInflater().inflate(R.menu.menu_items_others_in_article, menu)

        // A settings_theme of 0, also the default when unset, offers switching to black; any other
        // value offers switching to white.
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0)
            getMenuInflater().inflate(R.menu.menu_item_switch_to_black, menu)
        else
            getMenuInflater().inflate(R.menu.menu_item_switch_to_white, menu)
    }

    /** Close on the outdated-version dialog: the screen ends, and the app's screens under it in the task. */
    fun onEventMainThread(event: ExitEvent) {
        finishAffinity()
    }

    override fun onPause() {
        isResumedState = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumedState = true
    }

    fun postAria(article: ArticleFull?) {
        // A null article does nothing; the opened mark needs a non-empty id, while the aria model
        // is sent regardless of the id.
        if (article == null) return
        if (!TextUtils.isEmpty(article.id)) ApiEngineHelper.getInstance()
            .setArticleAsOpened(ReaderApp.getInstance(), article.id)
        val ariaModel: AriaModel? = article.ariaModel
        if (ariaModel != null) {
            AriaSendTask(ariaModel).start()
        }
    }

    override fun finish() {
        try {
            // A NullPointerException from the superclass finish is caught, so callers never see
            // it.
            super.finish()
        } catch (ignore: NullPointerException) {
        }
    }

    override fun getAssets(): AssetManager {
        // Serves assets through the activity's Resources object.
        return getResources().getAssets()
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
