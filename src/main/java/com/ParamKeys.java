/*
 * Key names that AnalyticsEvent.toBundle and toMap write non-empty fields under; changing a value
 * renames that exported parameter.
 */
package com;

public @interface ParamKeys {
    String FEED_KEY = "feed";
    String ARTICLE_ID_KEY = "article_id";
    String ISSUER_MEDIA_ID_KEY = "issuer_media_id";
    String SCREEN_KEY = "screen";
    String EDITION_KEY = "edition";
    String MODULE_KEY = "module";

    String SECTION_KEY = "section";

    String QUERY_KEY = "query";

    String LABEL_KEY = "label";

    String ARTICLE_TYPE_KEY = "article_type";
}
