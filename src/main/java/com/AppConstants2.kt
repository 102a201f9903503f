/*
 * Collects string keys, type names and numbers as compile-time constants in one object, so other
 * code can refer to them by name instead of repeating literals. Nothing here reads or checks these
 * values; the object only holds them. Each entry is a const val, so its value is copied into every
 * caller when that caller is compiled, and changing one means recompiling all code that uses it.
 */
package com

/**
 * With only const members, the object holds no state at run time and needs no setup before use.
 */
object AppConstants2 {
    const val SCHEMA_VERSION: Int = 1
    /**
     * IS_DEBUG and FLAG_ENABLED are constant Booleans, so any condition on them is settled when
     * the caller is compiled and cannot be switched while the app runs.
     */
    const val IS_DEBUG: Boolean = false
    const val INFOGRAFIKA_TYPE: String = "infografika"
    const val CARICATURE_TYPE: String = "caricature"
    const val PHOTOLENTS_TYPE: String = "photolents"
    const val DAYNEWS_TYPE: String = "daynews"
    /**
     * The VIEW_TYPE values run from 0 to 4 without gaps. VALUE_2 below also holds 2, so a test on
     * the number alone cannot tell it apart from VIEW_TYPE_2.
     */
    const val VIEW_TYPE_0: Int = 0
    const val VIEW_TYPE_1: Int = 1
    const val VIEW_TYPE_2: Int = 2
    const val VIEW_TYPE_3: Int = 3
    const val VIEW_TYPE_4: Int = 4
    const val NEW_HS_KEY: String = "new_hs"
    const val TYPE_KEY: String = "type"
    const val HEADLINE_KEY: String = "headline"
    const val PUBLICATION_DATE_TIME_KEY: String = "publicationDateTime"
    const val MODIFICATION_DATE_TIME_KEY: String = "modificationDateTime"
    const val HTML_KEY: String = "html"
    const val PODCAST_EPISODE_TYPE: String = "podcast-episode"
    const val UNIX_KEY: String = "unix"
    const val EVENT_TYPE: String = "event"
    const val SEPARATOR_TYPE: String = "separator"
    const val ADVERTISEMENT_TYPE: String = "advertisement"
    const val QUIZ_TYPE: String = "quiz"
    const val POLL_TYPE: String = "poll"
    const val LEAD_TYPE: String = "lead"
    const val INCISION_TYPE: String = "incision"
    const val VALUE_2: Int = 2
    const val LISTS_TYPE: String = "lists"
    const val TAG_TYPE: String = "tag"
    const val RATING_TYPE: String = "rating"
    const val ARTICLE_TYPE: String = "article"
    const val EXTERNAL_TYPE: String = "external"
    const val QUOTE_TYPE: String = "quote"
    const val PHOTOBOOK_TYPE: String = "photobook"
    const val ARTICLE_PHOTOBOOK_TYPE: String = "article-photobook"
    const val RELAP_TYPE: String = "relap"
    const val RECOMMENDATIONS_TYPE: String = "recommendations"
    const val REFERENCES_TYPE: String = "references"
    const val COMMENTS_TYPE: String = "comments"
    const val MEDIA_TYPE: String = "media"
    const val AUTHORS_KEY: String = "authors"
    const val PUBLISHED_AT_KEY: String = "publishedAt"
    const val PUBLISHED_AT_RAW_KEY: String = "publishedAtRaw"
    const val LABEL_KEY: String = "label"
    /**
     * Some text values appear under more than one name. ID_FIELD_KEY also holds "id", URL_SID_KEY
     * repeats URL_KEY, ISSUER_SID_KEY repeats ISSUER_KEY and LISTS_KEY repeats LISTS_TYPE.
     * Matching a received string against these constants therefore finds more than one name for
     * the same text.
     */
    const val ID_KEY: String = "id"
    const val ISSUER_KEY: String = "issuer"
    const val TITLE_KEY: String = "title"
    const val AVERAGE_COLOR_KEY: String = "averageColor"
    const val URL_KEY: String = "url"
    const val START_AT_KEY: String = "startAt"
    const val LOCATION_KEY: String = "location"
    const val GEO_KEY: String = "geo"
    /**
     * 120000 milliseconds is 120 seconds, or two minutes. Because it is a Long, it adds to Long
     * millisecond timestamps without conversion.
     */
    const val CACHE_TIMEOUT_MS: Long = 120000L
    const val NAME_KEY: String = "name"
    const val LATITUDE_KEY: String = "latitude"
    const val SEARCH_QUERY_KEY: String = "searchsearchsearch"
    const val LONGITUDE_KEY: String = "longitude"
    const val COVER_KEY: String = "cover"
    const val ETAG_KEY: String = "etag"
    const val HIRES_KEY: String = "hires"
    const val WIDTH_KEY: String = "width"
    const val HEIGHT_KEY: String = "height"
    const val MIMETYPE_KEY: String = "mimetype"
    const val SOURCE_KEY: String = "source"
    const val FILESIZE_KEY: String = "filesize"
    const val COPYRIGHT_KEY: String = "copyright"
    const val DESCRIPTION_KEY: String = "description"
    const val SOURCE_URL_KEY: String = "sourceUrl"
    const val DOWNLOAD_URL_KEY: String = "downloadUrl"
    const val POSTER_KEY: String = "poster"
    const val AUTHOR_KEY: String = "author"
    const val DISPLAY_NAME_KEY: String = "displayName"
    const val POSITION_KEY: String = "position"
    const val AVATAR_KEY: String = "avatar"
    const val BODY_KEY: String = "body"
    const val RESULTS_KEY: String = "results"
    const val QUESTIONS_KEY: String = "questions"
    const val TEXT_KEY: String = "text"
    /**
     * A ratio of 1.35 means one side is 1.35 times the other, for example 135 to 100.
     */
    const val ASPECT_RATIO: Float = 1.35f
    const val ANSWERS_KEY: String = "answers"
    const val COMPLETE_ANSWER_KEY: String = "completeAnswer"
    const val BACKGROUND_IMAGE_URL_KEY: String = "backgroundImageUrl"
    const val FEED_KEY: String = "feed"
    const val COVER_URL_KEY: String = "coverUrl"
    const val ANNOTATION_KEY: String = "annotation"
    const val FLAG_ENABLED: Boolean = true
    const val INTENT_ARG_URL_KEY: String = "INTENT_ARG_URL"
    const val IS_RIGHT_KEY: String = "isRight"
    const val SUBTYPE_KEY: String = "subtype"
    const val BUTTON_TYPE: String = "button"
    const val POINTER_TYPE: String = "pointer"
    const val PLAY_TYPE: String = "play"
    const val PLAYBUZZ_TYPE: String = "playbuzz"
    const val INSTAGRAM_TYPE: String = "instagram"
    const val VKONTAKTE_TYPE: String = "vkontakte"
    const val TWITTER_TYPE: String = "twitter"
    const val YOUTUBE_TYPE: String = "youtube"
    const val PLAYBUZZ_DATA_KEY: String = "playbuzzData"
    const val YOUTUBE_DATA_KEY: String = "youtubeData"
    const val INSTAGRAM_DATA_KEY: String = "instagramData"
    const val VKONTAKTE_DATA_KEY: String = "vkontakteData"
    const val TWITTER_DATA_KEY: String = "twitterData"
    const val USER_KEY: String = "user"
    const val NICKNAME_KEY: String = "nickname"
    const val AVATAR_URL_KEY: String = "avatarUrl"
    const val PROFILE_URL_KEY: String = "profileUrl"
    /**
     * The value ends with an underscore, so any text appended to it stays separated from the word
     * header.
     */
    const val HEADER_PREFIX: String = "header_"
    const val IS_VERIFIED_KEY: String = "isVerified"
    const val CAPTION_KEY: String = "caption"
    const val MEDIAS_KEY: String = "medias"
    const val COUNTRY_KEY: String = "country"
    const val ARTICLE_PARENT_SOURCE_KEY: String = "article_parent_source"
    const val SUPERTAG_KEY: String = "supertag"
    const val PODCAST_ID_KEY: String = "podcastId"
    const val DURATION_KEY: String = "duration"
    const val PHOTOBOOK_SIZE_KEY: String = "photobookSize"
    const val EXTRA_KEY: String = "extra"
    const val IS_COMMENTING_ENABLED_KEY: String = "isCommentingEnabled"
    const val COMMENTING_TTL_KEY: String = "commentingTtl"
    const val COMMENTING_EXPIRES_AT_KEY: String = "commentingExpiresAt"
    const val ORIGIN_KEY: String = "origin"
    const val IS_IMPORTANT_KEY: String = "isImportant"
    const val IMAGE_TYPE: String = "image"
    const val VIDEO_TYPE: String = "video"
    const val AUDIO_TYPE: String = "audio"
    const val GIF_TYPE: String = "gif"
    /**
     * This has the same text as EXTERNAL_TYPE, so a type tag with that value matches both
     * constants.
     */
    const val EXTERNAL_SOURCE_TYPE: String = "external"
    const val PREFIX_MENU_KEY: String = "PREFIX_MENU"
    /**
     * From here on, numbers whose names end in their own value sit beside the string keys. Because
     * the number is part of the name, changing the value without renaming leaves the name wrong.
     */
    const val MENU_ITEM_ID_20: Int = 20
    /**
     * The three _sid values begin with an underscore, unlike the plain keys, so "_feed_sid" and
     * "feed" are different strings.
     */
    const val BLOCK_SID_KEY: String = "_block_sid"
    const val BLOCK_ID_40: Int = 40
    const val FEED_SID_KEY: String = "_feed_sid"
    /**
     * FEED_ID_30 and INSTALLATION_ID_30 are both 30, and MENU_ITEM_ID_20 and ID_VALUE_20 are both
     * 20, so these numbers are not unique across the object.
     */
    const val FEED_ID_30: Int = 30
    const val SECTION_SID_KEY: String = "_section_sid"
    const val SECTION_ID_60: Int = 60
    const val ISSUER_SID_KEY: String = "issuer"
    const val ISSUER_ID_50: Int = 50
    const val QUERY_KEY: String = "query"
    const val QUERY_ID_80: Int = 80
    const val URL_SID_KEY: String = "url"
    const val URL_ID_70: Int = 70
    const val SEARCH_KEY: String = "search"
    const val SEARCH_ID_90: Int = 90
    const val FAVORITES_KEY: String = "favorites"
    const val FAVORITES_ID_110: Int = 110
    const val ONE_ARTICLE_KEY: String = "oneArticle"
    /**
     * This 0 equals VIEW_TYPE_0 and LIMIT_ZERO.
     */
    const val ONE_ARTICLE_ID_0: Int = 0
    const val ID_FIELD_KEY: String = "id"
    const val ID_VALUE_20: Int = 20
    const val ROOM_ID_KEY: String = "room_id"
    const val REACTION_KEY: String = "reaction"
    const val ARTICLE_ID_KEY: String = "article_id"
    const val VERSION_STRING_2: String = "2"
    const val AFTER_DATETIME_KEY: String = "after_datetime"
    /**
     * The three PAGE_SIZE constants are 120, 100 and 130, which is not ascending order, so code
     * must choose one by name rather than assume a sequence.
     */
    const val PAGE_SIZE_120: Int = 120
    const val AFTER_ID_KEY: String = "after_id"
    const val PAGE_SIZE_100: Int = 100
    const val SORT_BY_KEY: String = "sort_by"
    const val PAGE_SIZE_130: Int = 130
    const val LIMIT_KEY: String = "limit"
    const val LIMIT_ZERO: Int = 0
    const val LISTS_KEY: String = "lists"
    const val LISTS_ID_10: Int = 10
    const val INSTALLATION_ID_KEY: String = "installation_id"
    const val INSTALLATION_ID_30: Int = 30
    const val ANSWER_ID_KEY: String = "answer_id"
    const val VERSION_KEY: String = "v"
}
