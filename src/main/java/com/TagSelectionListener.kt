/*
 * A callback contract for reacting when a TagItem is selected.
 */
package com

import ru.belrolia.reader4.data.article.TagItem

interface TagSelectionListener {
    fun selectTag(tagItem: TagItem)
}
