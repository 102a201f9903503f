/*
 * Records link strings in an in-memory set, with every call checked to be on the main thread, and
 * answers whether a link was recorded; null links are skipped on add and reported unclicked.
 */
package ru.belrolia.reader5.util.linkmovement

import androidx.annotation.MainThread
import com.ThreadUtils

/**
 * Синглтон, который хранит список нажатых ссылок в текущей сессии.
 */
object ClickedLinksRepository {

    /**
     * Set storage keeps each link once, so repeat clicks add nothing and lookups use exact string
     * equality.
     */
    private val links = mutableSetOf<String>()

    @MainThread
    fun addClickedLink(link: String?) {
        ThreadUtils.assertMainThread()
        if (link == null) return
        links.add(link)
    }

    @MainThread
    fun wasLinkClicked(link: String?): Boolean {
        ThreadUtils.assertMainThread()
        if (link == null) return false
        return links.contains(link)
    }
}
