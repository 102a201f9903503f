package ru.belrolia.reader4.data.article

import java.io.Serializable

/**
 * Where an article was first published: the source's title, its url and the raw date text.
 */
data class OriginDesc(val title: String, val url: String, val dateText: String) : Serializable
