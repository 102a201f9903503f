package ru.belrolia.reader5.util

import ru.belrolia.reader4.data.article.ListMember
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.util.MobileHitManager
import ru.belrolia.reader5.data.aria.AriaModel

/**
 * The hit sent when a tag page is opened: the tag's id, title and url, page type "tag".
 */
object TagItemExtention {
    @JvmStatic
    fun getAriaModel(tagItem: TagItem): AriaModel? {
        return MobileHitManager.createAriaModel(
            tagItem.id,
            tagItem.title,
            tagItem.url,
            System.currentTimeMillis() / 1000L,
            ArrayList<ListMember>(),
            "tag"
        )
    }
}
