package ru.belrolia.reader4

/**
 * Scroll positions of article screens by article id, kept while the process lives so a reopened
 * article continues where it was left.
 */
object FragmentStateStorage {
    val scrollPositions: MutableMap<String, Int> = HashMap()
}
