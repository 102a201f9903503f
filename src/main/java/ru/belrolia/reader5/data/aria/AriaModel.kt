/*
 * Gathers the browser agent version, the OS version and article metadata into one flat,
 * serializable record of tracking fields. Every value is copied once in the init block, and the
 * objects it came from are not kept. The companion object holds one bracketed key string for each
 * tracking value, such as agent[os][major] for agent_os_major_.
 */
package ru.belrolia.reader5.data.aria

import java.io.Serializable

/**
 * The constructor arguments are plain parameters, not properties, so an instance keeps only the
 * copied strings. Serializing it therefore never touches Version or MetaArticleInfo.
 */
class AriaModel(verAgent: Version.Agent, verOs: Version.Os, meta: MetaArticleInfo) : Serializable {
    var idsite: String
    var _id: String
    var _idts: String
    var action_name: String
    var ltime: String
    var url: String?
    var urlref: String? = null
    var meta_page_type_: String?
    var agent_family_: String
    var agent_version_: String
    var agent_major_: String
    var agent_minor_: String
    var agent_patch_: String
    var agent_device_family: String
    var agent_os_family_: String
    var agent_os_version_: String
    var agent_os_major_: String
    var agent_os_minor_: String
    var agent_os_patch_: String
    var meta_article_id_: String?
    var meta_url_: String?
    var meta_p_ts_: String?
    var meta_title_: String?
    var meta_rubric_: String?
    var meta_keyw_: String?
    var meta_tags_: String?
    var meta_site_domain_: String?
    var meta_author_: String?

    init {
        // Each assignment copies the current value, so reassigning a property on meta later does
        // not change this object.
        idsite = meta.idsite
        _id = meta._id
        _idts = meta._idts
        action_name = meta.action_name
        ltime = meta.ltime
        url = meta.url
        meta_page_type_ = meta.meta_page_type
        // The agent_* values come from verAgent and the agent_os_* values from verOs, but
        // agent_device_family is read from meta.
        agent_family_ = verAgent.family
        agent_version_ = verAgent.version
        agent_major_ = verAgent.major
        agent_minor_ = verAgent.minor
        agent_patch_ = verAgent.patch
        agent_device_family = meta.agent_device_family
        agent_os_family_ = verOs.family
        agent_os_version_ = verOs.version
        agent_os_major_ = verOs.major
        agent_os_minor_ = verOs.minor
        agent_os_patch_ = verOs.patch
        meta_article_id_ = meta.meta_article_id_
        meta_url_ = meta.meta_url_
        meta_p_ts_ = meta.meta_p_ts_
        meta_title_ = meta.meta_title_
        meta_rubric_ = meta.meta_rubric_
        meta_keyw_ = meta.meta_keyw_
        meta_tags_ = meta.meta_tags_
        meta_site_domain_ = meta.meta_site_domain_
        meta_author_ = meta.meta_author
    }

    /**
     * The key strings do not follow the property names, so any pairing of key and property has to
     * be kept in step by hand when a field is added or renamed.
     */
    companion object {
        const val KEY_IDSITE = "idsite"
        const val KEY_ID = "_id"
        const val KEY_IDTS = "_idts"
        const val KEY_ACTION_NAME = "action_name"
        const val KEY_LTIME = "ltime"
        const val KEY_URL = "url"
        const val KEY_META_PAGE_TYPE = "meta[pagetype]"
        const val KEY_AGENT_FAMILY = "agent[family]"
        const val KEY_AGENT_VERSION = "agent[version]"
        const val KEY_AGENT_MAJOR = "agent[major]"
        const val KEY_AGENT_MINOR = "agent[minor]"
        const val KEY_AGENT_PATCH = "agent[patch]"
        const val KEY_AGENT_DEVICE_FAMILY = "agent[device][family]"
        const val KEY_AGENT_OS_FAMILY = "agent[os][family]"
        const val KEY_AGENT_OS_VERSION = "agent[os][version]"
        const val KEY_AGENT_OS_MAJOR = "agent[os][major]"
        const val KEY_AGENT_OS_MINOR = "agent[os][minor]"
        const val KEY_AGENT_OS_PATCH = "agent[os][patch]"
        const val KEY_META_ARTICLE_ID = "meta[article_id]"
        const val KEY_META_URL = "meta[url]"
        const val KEY_META_PTS = "meta[p_ts]"
        const val KEY_META_TITLE = "meta[title]"
        const val KEY_META_RUBRIC = "meta[rubric]"
        const val KEY_META_KEYW = "meta[keyw]"
        const val KEY_META_TAGS = "meta[tags]"
        const val KEY_META_SITE_DOMAIN = "meta[site_domain]"
        const val KEY_META_AUTHOR = "meta[author]"
    }
}
