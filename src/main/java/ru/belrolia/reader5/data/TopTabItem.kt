/*
 * A tab value whose equality, hash and text form all use sectionId, feedId and title. Two tabs
 * with the same section and feed but different titles are not equal.
 */
package ru.belrolia.reader5.data

class TopTabItem(
    override val sectionId: String,
    override val feedId: String,
    override val title: String
) : ITopTab {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopTabItem) return false

        if (sectionId != other.sectionId) return false
        if (feedId != other.feedId) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are mixed in a fixed order with the 31 multiplier, so equal tabs always give
        // equal hashes.
        var result = sectionId.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopTabItem(sectionId='$sectionId', feedId='$feedId', title='$title')"
    }

}
