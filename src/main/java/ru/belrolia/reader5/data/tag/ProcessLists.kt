/*
 * A Runnable copies the list members of full articles into the tag database, inserting an entity
 * only when no row with that tag id exists yet. Items that are not ArticleFull and articles with
 * null lists are skipped. Any exception ends the run silently and leaves rows already inserted in
 * place.
 */
package ru.belrolia.reader5.data.tag

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.ListMember

class ProcessLists(private val articles: ArrayList<IArticle>): Runnable {
    override fun run() {
        try {
            val db: TagEntityDatabase? = TagEntityDatabase.getInstance(ReaderApp.getInstance())

            db?.tagDataDao()?.let { tagEntityDao ->
                for (article in articles) {
                    if (article is ArticleFull) {
                        article.lists?.let {
                            for (tag: ListMember in it) {
                                if (tagEntityDao.findById(tag.id) == null) {
                                    // When getTagEntity returns null, that member is skipped.
                                    tag.getTagEntity(article.issuer, tag)?.let {
                                        tagEntityDao.insert(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }
}
