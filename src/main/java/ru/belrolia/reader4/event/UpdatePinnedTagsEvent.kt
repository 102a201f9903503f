/*
 * Event carrying a TagItem and an addTag flag that defaults to false.
 */
package ru.belrolia.reader4.event

import ru.belrolia.reader4.data.article.TagItem

class UpdatePinnedTagsEvent(
    val tagItem: TagItem,
    val addTag: Boolean = false,
) :
    BaseEvent()
