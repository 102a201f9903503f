/*
 * Feeds a fragment pager with one page per entry of a working article list. Full articles get an
 * ArticleFragmentBest and any other entry gets a placeholder fragment. setArticles fills both the
 * working list and a copy that is kept apart, and lookups by index or id run over the working
 * list. setPrimaryItem and destroyItem together track the current page, so repeated primary calls
 * for the same fragment are skipped and the last article fragment shown stays in prevFragment.
 */
package ru.belrolia.reader5.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.PlaceholderFactory
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.StubNativeAdsWrapper
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader5.fragment.ArticleFragmentBest

class ArticlePagerAdapter constructor(fm: FragmentManager) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Copy of the list last passed to setArticles, exposed read-only through originalArticles.
     */
    private val mOriginalArticles = ArrayList<IArticle>()
    private val mArticles = ArrayList<IArticle>()
    private var primaryItem: Int? = null
    private var primaryObject: Any? = null

    val originalArticles: List<IArticle>
        get() = mOriginalArticles

    /**
     * Last ArticleFragmentBest made primary; destroyItem does not clear it.
     */
    var prevFragment: ArticleFragmentBest? = null

    /**
     * Adds ads to the list of articles.
     */
    private fun addAdsForHtml() {
        var lastAd = -1
        val size = mArticles.size

        for (i in 0 until size) {
            val nextArticle = mArticles[i]

            if (nextArticle !is NativeAdsWrapper) {

                // With no ad yet, the first stub goes in at an index above 5, and each later stub
                // goes in once the gap from the previous one reaches 5. For example, with no ads,
                // stubs land at 6, 11 and 16. The loop bound is read once, so entries pushed past
                // the starting size are not visited.
                if (lastAd == -1 && i > 5) {
                    mArticles.add(i, StubNativeAdsWrapper(i, 240))
                } else if (lastAd != -1 && i - lastAd >= 5) {
                    mArticles.add(i, StubNativeAdsWrapper(i, 240))
                } else {
                    continue
                }
            }

            lastAd = i
        }
    }

    fun getArticleByIndex(position: Int): IArticle? =
        if (mArticles.isEmpty() || mArticles.size <= position || position < 0) {
            null
        } else {
            mArticles[position]
        }

    /**
     * Returns the id at pIndex when that entry is a full article. Otherwise it returns the id of
     * the last full article in the whole list, or null if there is none. For example, with [full
     * a, stub, full b] and pIndex 1, the result is "b".
     */
    fun getFirstArticleIdByIndex(pIndex: Int): String? {
        var result: String? = null
        val size = mArticles.size
        for (i in 0 until size) {
            val nextItem = mArticles[i]
            if (nextItem is ArticleFull) {
                result = nextItem.id
            } else {
                continue
            }
            if (pIndex != i) {
                continue
            }
            return result
        }
        return result
    }

    /**
     * Matches ids ignoring case and checks only full articles; returns -1 when nothing matches.
     */
    fun getIndexById(pId: String): Int {
        val size = mArticles.size
        for (i in 0 until size) {
            val nextItem = mArticles[i]
            if (nextItem is ArticleFull) {
                if (pId.equals(nextItem.id, true)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Position must be in range; there is no bounds check here.
     */
    override fun getItem(position: Int): Fragment {
        val article = mArticles[position]

        return if (article is ArticleFull) {
            ArticleFragmentBest.newInstance(article, position)
        } else {
            PlaceholderFactory.createPlaceholder(position)
        }
    }

    /**
     * Reporting every page as gone makes the pager rebuild all pages after a data change.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int) = ""

    override fun getCount(): Int {
        return mArticles.size
    }

    /**
     * A null list leaves both lists empty.
     */
    fun setArticles(articles: List<IArticle>?) {
        mArticles.clear()
        mOriginalArticles.clear()

        if (articles != null) {
            mArticles.addAll(articles)
            mOriginalArticles.addAll(articles)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skips the work when the same object is already primary at the same position. destroyItem
        // clears primaryObject, so a reattached fragment passes this check.
        if (primaryItem == null || primaryItem != position || primaryObject !== `object`) {
            super.setPrimaryItem(container, position, `object`)
            if (`object` is Fragment) {
                if (`object` is ArticleFragmentBest) {
                    prevFragment = `object`
                }
            }
            primaryItem = position
            primaryObject = `object`
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // A data change detaches the page and attaches the same fragment again: it must be set primary anew.
        if (`object` === primaryObject) primaryObject = null
    }

    fun close() {
    }
}
