package ru.belrolia.sp21.data.edition

/**
 * A region header of the edition list: its first name and, after the slash in the region's
 * title, its second name (lang).
 */
data class EditionRegionItem(
    private val id: String,
    private val name: String,
    val lang: String
) : EditionBaseItem() {

    override fun getId(): String = id

    override fun getName(): String = name

    override fun getType(): Int = EditionBaseItem.TYPE_REGION
}
