/*
 * A process-wide singleton holds two tag collections: a recent-search history capped at six
 * TagItems, and the pinned tags together with a suggestion flag. Both are persisted through
 * SerializableManager under fixed keys. Each collection is read from storage lazily on first
 * access, and the save methods write synchronously, so in-memory changes are lost unless
 * saveHistory or savePinnedTags is called. Pinned tags are matched by id, while the history relies
 * on TagItem equality.
 */
package ru.belrolia.reader5.data.search

import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.data.pin.PinsCollection
import ru.belrolia.reader5.util.SerializableManager

object TagsSearchCache {
    private const val queryHistoryPrefKey = "search_history_tags"
    private const val pinnedPrefKey = "pinned_tags"
    private val historySize = 6
    private val tagsHistory: ArrayList<TagItem> = ArrayList()

    private val pinnedTags: PinsCollection = PinsCollection(ArrayList(), true)
    /**
     * Restoration runs at most once per process, so a pinned list emptied later is not reloaded
     * from storage.
     */
    private var isPinnedTagsRestored = false

    private fun restorePinnedTags() {
        if(!isPinnedTagsRestored) {
            val pinsCollection = SerializableManager.readSerializable(pinnedPrefKey) as PinsCollection?
            if (pinsCollection != null) {
                pinsCollection.getTags()?.let {
                    // Stored tags are appended to the in-memory list, so tags added by
                    // addPinnedTag before the first restore are kept alongside them.
                    pinnedTags.getTags().addAll(it)
                }
                pinsCollection?.isNeedSuggest?.let {
                    pinnedTags.isNeedSuggest = it
                }
            }
            isPinnedTagsRestored = true
        }
    }

    fun getHistory(): TagsBodyItem {
        if (tagsHistory.isEmpty()) {
            val searchArray = SerializableManager.readSerializable(queryHistoryPrefKey) as SearchTagsArray?
            if (searchArray != null)
                searchArray.tagItemArray?.let {
                    tagsHistory.addAll(it)
                }
        }
        // A new TagsBodyItem wraps the live history list on each call.
        return TagsBodyItem(tagsHistory).apply { setupTagRows() }
    }

    fun getNumberPinnedTags(): Int {
        if(pinnedTags.getTags().isEmpty()) {
            restorePinnedTags()
        }
        return pinnedTags.getTags().size
    }

    fun saveHistory() {
        SerializableManager.saveSerializableSync(SearchTagsArray(tagsHistory), queryHistoryPrefKey)
    }

    fun savePinnedTags() {
        SerializableManager.saveSerializableSync(pinnedTags, pinnedPrefKey)
    }

    fun setNeedTutorial(needTutorial: Boolean) {
        pinnedTags.isNeedSuggest = needTutorial
    }

    fun isNeedTutorial(): Boolean {
        // Storage is consulted only while the flag is true. Once it is set false in memory, the
        // flag is returned without restoring.
        if(pinnedTags.isNeedSuggest) {
            restorePinnedTags()
        }
        return pinnedTags.isNeedSuggest
    }

    fun putHistory(tag: TagItem) {
        // An existing tag moves to the front instead of being duplicated. With six entries, a new
        // tag pushes out the oldest one.
        if (tagsHistory.contains(tag)) {
            tagsHistory.remove(tag)
        }
        tagsHistory.add(0, tag)
        if (tagsHistory.size > historySize) {
            tagsHistory.removeAt(tagsHistory.size - 1)
        }
    }

    fun getPinnedTags(): PinsFeedItem {
        if(pinnedTags.getTags().isEmpty()) {
            restorePinnedTags()
        }
        return PinsFeedItem(pinnedTags)
    }

    fun removePinnedTag(tagItem: TagItem) {
        if(pinnedTags.getTags().isEmpty()) {
            restorePinnedTags()
        }

        var toRemove: TagItem? = null
        // Only the last tag with a matching id is removed.
        for (tag: TagItem in pinnedTags.getTags()) {
            if (tagItem.id == tag.id) {
                toRemove = tag
            }
        }

        toRemove?.let {
            pinnedTags.getTags().remove(it)
        }
    }

    fun wasTagPinned(tagItem: TagItem): Boolean  {
        if(pinnedTags.getTags().isEmpty()) {
            restorePinnedTags()
        }

        if(pinnedTags.getTags().isEmpty()) return false
        for (tag: TagItem in pinnedTags.getTags()) {
            if (tagItem.id == tag.id) {
                return true
            }
        }
        return false
    }

    fun addPinnedTag(tag: TagItem) {
        // This method performs no duplicate check and no restore first.
        pinnedTags.getTags().add(tag)
    }
}
