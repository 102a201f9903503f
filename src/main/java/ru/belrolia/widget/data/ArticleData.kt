/*
 * Holds one article: an id and title passed to BaseData, plus issuer, url, image url, colour and a
 * flag for a special list entry. equals and hashCode extend BaseData's with the four extra fields.
 * identifer turns the id's hash into a Long key for the bitmap cache.
 */
package ru.belrolia.widget.data

class ArticleData(articleId: String, articleTitle: String?,
                  val issuer: String?, val url: String?, var imgUrl: String?, var color: String?) : BaseData(articleId, articleTitle) {

    /**
     * This flag is left out of equals and hashCode, so two entries that differ only by it compare
     * equal.
     */
    var isRiaWidgetListItem = false

    /**
     * Builds an entry with only an id and every other field null; WidgetDataManager uses it for
     * its appended marker item.
     */
    constructor(articleId: String) : this(articleId, null, null, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as ArticleData

        if (issuer != other.issuer) return false
        if (url != other.url) return false
        if (imgUrl != other.imgUrl) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val serialVersionUID: Long = 2387264727999259992L
    }

    /**
     * Идентификатор новости
     */
    fun identifer(): Long = this.id.hashCode().toLong()
}
