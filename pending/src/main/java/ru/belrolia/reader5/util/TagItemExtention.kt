package ru.belrolia.reader5.util

import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.util.MobileHitManager
import ru.belrolia.reader5.data.aria.AriaModel

/**
 * The read-counter hit of a tag page opened by the user. A tag carries no publication time, so
 * the moment it is opened stands for it; a tag without id, title or url gives no model.
 */
object TagItemExtention {
    private const val PAGE_TYPE = "tag"

    @JvmStatic
    fun getAriaModel(tagItem: TagItem): AriaModel? {
        return MobileHitManager.createAriaModel(
            tagItem.id ?: return null,
            tagItem.title ?: return null,
            tagItem.url,
            System.currentTimeMillis(),
            null,
            PAGE_TYPE
        )
    }
}
