/*
 * Builds the catalog screen's content from the handshake's section list and passes it to a
 * callback on the main thread. getCatalogModel starts an IO coroutine in scope that first makes
 * sure a handshake exists. It then turns each usable section into an optional title item followed
 * by a display-type item, and stores the result in catalogModel. Callers get a deep copy, or an
 * empty model if the copy is null, and never the stored instance.
 */
package ru.belrolia.reader5.repository

import android.text.TextUtils
import com.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.hs.Section
import ru.belrolia.reader5.data.catalog.CatalogModel
import ru.belrolia.reader5.data.catalog.FeedItem
import ru.belrolia.reader5.data.catalog.ICatalogItem

class CatalogRepositoryImpl : ICatalogRepository {
    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * When true, feeds whose id is "magick" in any letter case are kept; otherwise they are
     * dropped from every section.
     */
    var IS_SHOW_MAGICK_FEED: Boolean = false

    /**
     * Holds the last catalog built; only a non-empty new build replaces it, so failures still
     * report the previous catalog.
     */
    var catalogModel: CatalogModel = CatalogModel()

    @Throws(InterruptedException::class)
    override fun getCatalogModel(callback: ICallbackCatalogRepository) {
        // runBlocking only covers starting the coroutine: it is launched in scope rather than as a
        // child of runBlocking, so the method returns without waiting and results arrive through
        // the callback.
        runBlocking {
            scope.launch (Dispatchers.IO, block = {
                ReaderApp.getInstance().migrateLegacyHandshake()
                // Try the stored handshake first, then fall back to fetching a new one
                if (!AppConfig.hasHandshake()) {
                    // The stored handshake is tried before a network fetch, and each step runs
                    // only if the one before left no handshake.
                    AppConfig.restoreHandshake()
                }
                if (!AppConfig.hasHandshake()) {
                    AppConfig.fetchHandshake()
                }
                if (!AppConfig.hasHandshake()) {
                    // Posted to Main so the callback runs on the UI thread; return@launch ends
                    // only the IO coroutine.
                    scope.launch(Dispatchers.Main) { callback.onFailure(
                        catalogModel.deepCopy() ?: CatalogModel(),
                        RuntimeException("Что-то пошло не так :("))
                    }
                    return@launch
                }
                val sections: List<Section> = AppConfig.getSectionsCopy()
                if (sections.isEmpty()) {
                    scope.launch(Dispatchers.Main) { callback.onFailure(
                        catalogModel.deepCopy() ?: CatalogModel(),
                        RuntimeException("Нет секций :("))
                    }
                    return@launch
                }
                val newCatalogModel = CatalogModel()

                for (section in sections) {
                    // A section without a display type cannot be mapped to a catalog item, so it
                    // is skipped, as is a section with no feeds.
                    if (section.catalog?.displayType == null || TextUtils.isEmpty(section.catalog!!.displayType)) {
                        continue
                    }

                    if (section.feeds == null || section.feeds!!.isEmpty()) {
                        continue
                    }

                    val feedItems: MutableList<FeedItem> = ArrayList()
                    for (feedIterated in section.feeds!!) {
                        if (TextUtils.isEmpty(feedIterated.id) || TextUtils.isEmpty(feedIterated.title)) {
                            continue
                        }

                        // The id test ignores case, so "Magick" is also filtered unless the flag
                        // is set.
                        if (IS_SHOW_MAGICK_FEED || !"magick".equals(feedIterated.id, true)) {
                            // The third argument joins the ids, e.g. section "news" and feed
                            // "sport" give "newssport"; the last argument is true when the feed
                            // has a parent_id.
                            feedItems.add(
                                FeedItem(
                                    section.id!!,
                                    feedIterated.id,
                                    section.id + feedIterated.id,
                                    feedIterated.title,
                                    feedIterated.catalog?.backgroundImageUrl,
                                    !TextUtils.isEmpty(feedIterated.parent_id)
                                )
                            )
                        }
                    }
                    // A section with no feeds left after filtering adds nothing, not even a title.
                    if (feedItems.isEmpty()) {
                        continue
                    }

                    val catalogItem = ICatalogItem.createFromDisplayType(
                        section.catalog!!.displayType!!,
                        section.id!!,
                        section.title,
                        feedItems,
                        section.catalog!!.streamUrl
                    )
                    // A null result means the display type is not handled, and the whole section
                    // is dropped with no title row.
                    if (catalogItem != null) {
                        // Radio sections, matched case-sensitively, get no title row before their
                        // item.
                        if (!"radio".equals(section.catalog!!.displayType, false)) {
                            newCatalogModel.catalogItems.add(
                                ICatalogItem.createTitleItem(
                                    section.id!!,
                                    section.title!!
                                )
                            )
                        }

                        newCatalogModel.catalogItems.add(catalogItem)
                    }
                }

                if (newCatalogModel != catalogModel && !newCatalogModel.catalogItems.isEmpty()) {
                    // Equality comes from CatalogModel; an empty build keeps the old catalog, so
                    // the response below still carries the last good data.
                    catalogModel = newCatalogModel
                }

                scope.launch(Dispatchers.Main) { callback.onResponse(catalogModel.deepCopy() ?: CatalogModel()) }
            })
        }
    }
}
