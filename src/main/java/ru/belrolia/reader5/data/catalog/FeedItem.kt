/*
 * Describes one feed inside a catalog section as an immutable value: three ids, a display name and
 * an optional background URL, all exposed through IFeedItem getters. The hasParent flag is carried
 * separately, and equals, hashCode and toString all leave it out.
 */
package ru.belrolia.reader5.data.catalog

class FeedItem(
        private val sectionId: String,
        private val feedId: String,
        private val complexFeedId: String,
        private val name: String,
        private val bgUrl: String?,
        private val hasParent: Boolean = false
): IFeedItem {

    override fun getSectionId(): String = sectionId

    override fun getFeedId(): String = feedId

    override fun getComplexFeedId(): String = complexFeedId

    override fun getName(): String = name

    override fun getBackgroundUrl(): String? = bgUrl

    /**
     * Returns false unless the constructor was given true, because the parameter defaults to
     * false.
     */
    override fun hasParent(): Boolean = hasParent

    // hasParent is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FeedItem
        if (sectionId != other.sectionId) return false
        if (feedId != other.feedId) return false
        if (complexFeedId != other.complexFeedId) return false
        if (name != other.name) return false
        // A null bgUrl matches only another null, because Kotlin's != on nullable strings compares
        // by value and handles null.
        if (bgUrl != other.bgUrl) return false
        return true
    }

    /**
     * Hashes the same five fields that equals checks, and a null bgUrl contributes 0. Two items
     * that differ only in hasParent therefore get the same hash and compare equal.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + complexFeedId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (bgUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * A null bgUrl prints as 'null' inside the quotes, which looks the same as a URL string that
     * is literally "null".
     */
    override fun toString(): String =
            "FeedItem(sectionId='$sectionId', feedId='$feedId', complexFeedId='$complexFeedId', name='$name', bgUrl='$bgUrl')"

}
