/*
 * Shows the first media of a body item as the article's title image. It does this by having a
 * pager adapter, given that single media and the full body item list, build page 0 inside a
 * FrameLayout. The adapter is created once per holder from the item view's context.
 * changeSelectedMediaPos, setupTypefaceSize and setupScheme have empty bodies.
 */
package ru.belrolia.reader5.holder.article

import android.view.View
import android.widget.FrameLayout

import com.BaseBodyViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader5.adapter.FirstItemEnclosurePagerAdapter

internal class ArticleTitleImageItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val frameLayout: FrameLayout
    private var adapter: FirstItemEnclosurePagerAdapter? = null

    init {
        frameLayout = itemView.findViewById<View>(R.id.item_article_image_title_frame_layout) as FrameLayout
        adapter = FirstItemEnclosurePagerAdapter(itemView.context, null)
    }

    fun onBind(pData: BodyItem, mFullData: ArrayList<IBodyItem>) {
        val cFirstTitleImage = pData.medias

        // When medias is null the frame is left as it was. A non-null list must contain at least
        // one entry, since index 0 is read without a size check.
        if (cFirstTitleImage != null) {
            // only the first media is shown as the title image
            val cImageSet = ArrayList<Media>()
            cImageSet.add(cFirstTitleImage[0])
            adapter!!.setMedia(cImageSet, mFullData)
            // The adapter is asked directly to build its page 0 inside frameLayout, and this
            // happens again on every bind.
            adapter!!.instantiateItem(frameLayout, 0)
        }
        setupScheme()
    }

    fun changeSelectedMediaPos(pos: Int) {
    }

    private fun setupTypefaceSize() {

    }

    override fun setupScheme() {
    }


}
