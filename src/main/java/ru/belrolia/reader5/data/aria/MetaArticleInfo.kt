/*
 * Holds metadata fields for an article page, and prepare() derives the keyword, tag and rubric
 * strings from the attached list members. prepare() must run before meta_keyw_ or meta_tags_ are
 * read, because both stay null until it does.
 */
package ru.belrolia.reader5.data.aria

import android.text.TextUtils
import ru.belrolia.reader4.data.article.ListMember
import java.io.Serializable
import java.util.ArrayList

data class MetaArticleInfo(
    val idsite: String,
    val _id: String,
    val _idts: String,
    var action_name: String,
    var ltime: String,
    var url: String?,
    var ulref: String?,
    var meta_page_type: String,
    var agent_device_family: String,
    var meta_title_: String,
    var meta_article_id_: String?,
    var meta_url_: String?,
    var meta_p_ts_: String?,
    val mLists: ArrayList<ListMember>?,
    val meta_author: String?,
    var meta_site_domain_: String?
) : IMetaAriaInfo, Serializable {

    /**
     * After prepare(), holds the member ids joined by "|", or an empty string when mLists is null
     * or empty.
     */
    var meta_keyw_: String? = null
    /**
     * prepare() sets this only while it is still empty, so a value set earlier or the first
     * "category" member's title wins.
     */
    var meta_rubric_: String? = null
    var meta_tags_: String? = null

    // Заполнение полей из списка меток
    fun prepare() {
        val sbIds = StringBuilder()
        val sbTitles = StringBuilder()
        // Example: ids 5 and 7 with titles A and B give keyw "5|7" and tags "A|B".
        mLists?.let {
            var first = true
            for (member in it) {
                //Если есть список, то сначала надо взять рубрику категории
                if (TextUtils.isEmpty(meta_rubric_)) {
                    member.group?.let { group ->
                        if (listOf("category")
                                .contains(group)
                        ) {
                            meta_rubric_ = member.title
                        } else {
                            member.type
                            //Здесь надо разбираться с рубрикой
                        }
                    } ?: run {
                        member.type
                        //Здесь надо разбираться с рубрикой
                    }
                }

                // The separator goes before every member except the first, so neither string
                // starts or ends with "|".
                if (!first) {
                    sbIds.append("|")
                    sbTitles.append("|")
                }
                sbIds.append(member.id)
                sbTitles.append(member.title)
                first = false

            }
        }
        meta_keyw_ = sbIds.toString()
        meta_tags_ = sbTitles.toString()
    }

    companion object {
        const val MOBILE_PREFIX = "mobile:"
    }
}
