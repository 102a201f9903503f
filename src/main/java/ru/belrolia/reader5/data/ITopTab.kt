package ru.belrolia.reader5.data

/**
 * A tab above a feed: one feed of a handshake section.
 */
interface ITopTab {
    val sectionId: String
    val feedId: String
    val title: String
}
