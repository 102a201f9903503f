/*
 * Binds a tags item through a view binding. The tag group is hidden once at construction, and each
 * bind stores the item as the current body item and passes it to the tags view. Both views are
 * nullable in the binding, so the code skips any view the layout lacks.
 */
package ru.belrolia.reader5.holder.article

import android.view.View

import com.BaseBodyViewHolder
import com.ItemBodyTagsBinding

import ru.belrolia.reader4.data.article.body.TagsBodyItem

internal class ArticleTagsItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val binding: ItemBodyTagsBinding

    init {
        binding = ItemBodyTagsBinding.bind(itemView)
        // The group is hidden only here; no bind makes it visible again.
        binding.tagGroup?.setVisibility(View.GONE)
    }

    fun onBind(pData: TagsBodyItem) {
        mCurrentBodyItem = pData
        binding.tagsView?.onBind(pData)
    }


    override fun setupScheme() {
    }


}
