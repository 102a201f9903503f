package ru.belrolia.reader5.data.search

import ru.belrolia.reader4.data.article.TagItem
import java.io.Serializable

/**
 * The recent tags as saved by TagsSearchCache, newest first.
 */
class SearchTagsArray(tags: List<TagItem>) : Serializable {
    val tagItemArray: ArrayList<TagItem> = ArrayList(tags)

    companion object {
        private const val serialVersionUID = 1L
    }
}
