/*
 * Keeps a feed list that holds at most one pinned-tags block and sends RecyclerView the matching
 * insert, change or remove notice. Both methods find the block by scanning for a PinsFeedItem and
 * rebuild its tag rows in place. They then choose the change to make from whether the block exists
 * and has tags. The tagItem arguments are never read; the block that is added comes from
 * TagsSearchCache.
 */
package ru.belrolia.reader5.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader5.data.search.TagsSearchCache

abstract class BasePinnedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val fullData = mutableListOf<IArticle>()
    /**
     * Default slot for a new block; it is clamped to the list size when inserting.
     */
    var indexOfPinnedTags = 2

    fun addPinnedTag(tagItem: TagItem) {
        var positionChanged = true
        var position = -1
        // With several PinsFeedItem entries, position ends at the last one found.
        fullData.forEach { item ->
            if (item is PinsFeedItem) {
                position = fullData.indexOf(item)
                val hasTags =
                    item.tagsBodyItem != null && !item.tagsBodyItem?.allTags.isNullOrEmpty()
                if (hasTags) {
                    item.tagsBodyItem?.tagRows?.clear()
                    item.tagsBodyItem?.setupTagRows()
                }
            }
        }

        // No existing block: insert at indexOfPinnedTags, or at the end if the list is shorter.
        // Otherwise the cached block replaces it at the same index.
        if (position <= -1) {
            position = minOf(indexOfPinnedTags, fullData.size)
        } else {
            fullData.removeAt(position)
            positionChanged = false
        }
        // The cached block replaces the old one. If it has no tag body, the old block is only
        // removed, and a fresh insert is dropped without any notice.
        val pinnedTags = TagsSearchCache.getPinnedTags()
        if (pinnedTags.tagsBodyItem != null) {
            fullData.add(position, pinnedTags)
        } else {
            if (!positionChanged) notifyItemRemoved(position)
            return
        }

        if (positionChanged) {
            notifyItemInserted(position)
        } else {
            notifyItemChanged(position)
        }
    }

    fun removePinnedTag(tagItem: TagItem) {
        var positionChanged = false
        var position = -1
        // A block with tags is only refreshed; a block without tags is taken out of the list.
        fullData.forEach { item ->
            if (item is PinsFeedItem) {
                position = fullData.indexOf(item)
                val hasTags =
                    item.tagsBodyItem != null && !item.tagsBodyItem?.allTags.isNullOrEmpty()
                if (hasTags) {
                    item.tagsBodyItem?.tagRows?.clear()
                    item.tagsBodyItem?.setupTagRows()
                } else {
                    positionChanged = true
                }
            }
        }

        if (position > -1) {
            if (positionChanged) {
                fullData.removeAt(position)
                notifyItemRemoved(position)
            } else {
                notifyItemChanged(position)
            }
        }
    }

}
