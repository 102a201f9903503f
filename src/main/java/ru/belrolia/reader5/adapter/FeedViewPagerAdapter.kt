/*
 * Builds one feed fragment per tab of the news model for a ViewPager2, passing each fragment its
 * feed id and the hasPinnedTags flag in its arguments. The pager stays empty until setNewsModel
 * provides a model with tabs. Any change to hasPinnedTags reaches only fragments created after the
 * change.
 */
package ru.belrolia.reader5.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment

class FeedViewPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var newsModel: INewsModel? = null
    var hasPinnedTags: Boolean = false

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun createFragment(position: Int): Fragment {
        val bundle: Bundle = Bundle()
        // A missing or empty feed id falls back to "main".
        var id = newsModel?.tabs?.get(position)?.feedId
        if (id.isNullOrEmpty()) {
            id = "main"
        }
        bundle.putBoolean("HAS_PINNED_TAGS", hasPinnedTags)
        bundle.putString("BUNDLE_KEY_FEED_ID", id)
        val fragment = ListOfArticlesFragment()
        fragment.arguments = bundle

        return fragment
    }

    override fun getItemCount(): Int {
        // No model, or an empty tab list, gives zero pages.
        return if (newsModel != null && !newsModel?.tabs.isNullOrEmpty()) {
            newsModel?.tabs?.size!!
        } else 0
    }

    fun getTabName(position: Int): String {
        return if (newsModel != null && !newsModel?.tabs.isNullOrEmpty()) {
            // A null tab title gives an empty name.
            newsModel?.tabs?.get(position)?.title ?: ""
        } else ""
    }

    fun setNewsModel(newsModel: INewsModel) {
        this.newsModel = newsModel
    }
}
