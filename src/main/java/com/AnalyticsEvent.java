/*
 * Collects the string parameters of one analytics event and exports them either as an Android
 * Bundle or as a HashMap of strings. Callers fill an AnalyticsEventBuilder through chained
 * setters. build() then passes the builder to the constructor, which reads each field through the
 * builder's static getters and replaces a null source with "app". toBundle and toMap follow the
 * same steps: extras are copied first, then each non-empty named field is written under its
 * ParamKeys key. equals and hashCode cover the ten named string fields but not extras.
 */
package com;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

/**
 * Класс для упаковки данных о событиях приложения, которые мы отправляем в аналитики.
 * Мы передаем параметры в аналитики напрямую (хэшмапой) или через конвертацию в бандл.
 */
public class AnalyticsEvent {
    /**
     * The constructor uses this only when the builder's source is null; an empty string passed to
     * setSource is kept unchanged.
     */
    public static final String DEFAULT_SOURCE = "app";
    public static final String DEFAULT_LOCALE = "ru-ru";
    @Nullable
    public final String feed;
    @Nullable
    public final String section;
    @Nullable
    public final String issuerMediaId;
    @Nullable
    public final String articleId;
    @Nullable
    @ScreenName
    public final String screen;
    @Nullable
    public final String edition;
    @Nullable
    public final String source;
    @Nullable
    public final String query;
    @Nullable
    public final String label;
    @Nullable
    public final String articleType;
    /**
     * Null when putExtra was never called. It is left out of equals and hashCode, so two events
     * that differ only in extras compare equal.
     */
    @Nullable
    public HashMap<String, String> extras;

    /**
     * The builder is read, not copied. This event keeps the builder's own extras map, so putExtra
     * calls made after build() show up here too.
     */
    public AnalyticsEvent(AnalyticsEventBuilder builder) {
        AnalyticsEventBuilder.getEdition(builder);
        this.edition = AnalyticsEventBuilder.getEdition(builder);
        // Only null triggers the default, so a chain that never calls setSource yields source
        // "app".
        if (AnalyticsEventBuilder.getSource(builder) == null) {
            this.source = DEFAULT_SOURCE;
        } else {
            this.source = AnalyticsEventBuilder.getSource(builder);
        }
        section = AnalyticsEventBuilder.getSection(builder);
        feed = AnalyticsEventBuilder.getFeed(builder);
        articleId = AnalyticsEventBuilder.getArticleId(builder);
        issuerMediaId = AnalyticsEventBuilder.getIssuerMediaId(builder);
        screen = AnalyticsEventBuilder.getScreen(builder);
        query = AnalyticsEventBuilder.getQuery(builder);
        label = AnalyticsEventBuilder.getLabel(builder);
        articleType = AnalyticsEventBuilder.getArticleType(builder);
        // getExtras returns a raw HashMap, so this assignment is unchecked. The instanceof tests
        // in toBundle and toMap are what keep non-string entries out of the output.
        extras = AnalyticsEventBuilder.getExtras(builder);
    }

    /**
     * Returns a new Bundle on each call. Edition and source are never written here; they only
     * affect equality. Example: section "search", feed "" and no extras give a Bundle with the
     * single entry section=search.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle extrasBundle = new Bundle();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                Object key = entry.getKey();
                Object val = entry.getValue();
                // instanceof is false for null, so an entry with a null key or value is dropped
                // rather than stored as null.
                if (key instanceof String && val instanceof String) {
                    extrasBundle.putString((String) key, (String) val);
                }
            }
        }
        // Named fields are written after extras, so putExtra("section", "x") followed by
        // setSectionSearch() exports section=search. TextUtils.isEmpty skips both null and "".
        if (!TextUtils.isEmpty(section)) {
            extrasBundle.putString(ParamKeys.SECTION_KEY, section);
        }
        if (!TextUtils.isEmpty(feed)) {
            extrasBundle.putString(ParamKeys.FEED_KEY, feed);
        }
        if (!TextUtils.isEmpty(articleId)) {
            extrasBundle.putString(ParamKeys.ARTICLE_ID_KEY, articleId);
        }
        if (!TextUtils.isEmpty(issuerMediaId)) {
            extrasBundle.putString(ParamKeys.ISSUER_MEDIA_ID_KEY, issuerMediaId);
        }
        if (!TextUtils.isEmpty(screen)) {
            extrasBundle.putString(ParamKeys.SCREEN_KEY, screen);
        }
        if (!TextUtils.isEmpty(query)) {
            extrasBundle.putString(ParamKeys.QUERY_KEY, query);
        }
        if (!TextUtils.isEmpty(label)) {
            extrasBundle.putString(ParamKeys.LABEL_KEY, label);
        }
        if (!TextUtils.isEmpty(articleType)) {
            extrasBundle.putString(ParamKeys.ARTICLE_TYPE_KEY, articleType);
        }
        return extrasBundle;
    }

    /**
     * Mirrors toBundle step for step, with the same skip rules and the same precedence. Changing
     * one of the two without the other makes the two exports disagree.
     */
    @NonNull
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (key instanceof String && val instanceof String) {
                    map.put((String) key, (String) val);
                }
            }
        }
        if (!TextUtils.isEmpty(section)) {
            map.put(ParamKeys.SECTION_KEY, section);
        }
        if (!TextUtils.isEmpty(feed)) {
            map.put(ParamKeys.FEED_KEY, feed);
        }
        if (!TextUtils.isEmpty(articleId)) {
            map.put(ParamKeys.ARTICLE_ID_KEY, articleId);
        }
        if (!TextUtils.isEmpty(issuerMediaId)) {
            map.put(ParamKeys.ISSUER_MEDIA_ID_KEY, issuerMediaId);
        }
        if (!TextUtils.isEmpty(screen)) {
            map.put(ParamKeys.SCREEN_KEY, screen);
        }
        if (!TextUtils.isEmpty(query)) {
            map.put(ParamKeys.QUERY_KEY, query);
        }
        if (!TextUtils.isEmpty(label)) {
            map.put(ParamKeys.LABEL_KEY, label);
        }
        if (!TextUtils.isEmpty(articleType)) {
            map.put(ParamKeys.ARTICLE_TYPE_KEY, articleType);
        }
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain AnalyticsEvent.
        if (o == null || getClass() != o.getClass()) return false;
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) o;
        return Objects.equals(edition, analyticsEvent.edition)
                && Objects.equals(source, analyticsEvent.source)
                && Objects.equals(section, analyticsEvent.section)
                && Objects.equals(feed, analyticsEvent.feed)
                && Objects.equals(articleId, analyticsEvent.articleId)
                && Objects.equals(issuerMediaId, analyticsEvent.issuerMediaId)
                && Objects.equals(screen, analyticsEvent.screen)
                && Objects.equals(query, analyticsEvent.query)
                && Objects.equals(label, analyticsEvent.label)
                && Objects.equals(articleType, analyticsEvent.articleType);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal events share a hash. A new
        // field must be added to both methods or to neither.
        return Objects.hash(edition, source, section, feed, articleId, issuerMediaId, screen, query, label, articleType);
    }

    public static class AnalyticsEventBuilder {
        @Nullable
        public String feed;
        @Nullable
        public String section;
        @Nullable
        public String issuerMediaId;
        @Nullable
        public String articleId;
        @Nullable
        @ScreenName
        public String screen;
        @Nullable
        public String edition;
        @Nullable
        public String source;
        @Nullable
        public String query;
        @Nullable
        public String label;
        @Nullable
        public String articleType;
        @Nullable
        public HashMap<String, String> extras;

        public AnalyticsEventBuilder() {
        }

        public AnalyticsEventBuilder setSource(@Size(min = 1, max = 6) @NonNull String source) {
            this.source = source;
            return this;
        }

        public AnalyticsEventBuilder setEdition(@Size(min = 1, max = 6) @NonNull String edition) {
            this.edition = edition;
            return this;
        }

        public AnalyticsEventBuilder setQuery(@Size(min = 1, max = 40) @NonNull String query) {
            this.query = query;
            return this;
        }

        public AnalyticsEventBuilder setLabel(@Size(min = 1, max = 40) @NonNull String label) {
            this.label = label;
            return this;
        }

        /**
         * Writes the same field as setLabel, so whichever of the two runs last wins; only the
         * parameter annotations differ.
         */
        public AnalyticsEventBuilder setLabelExact(@Size(min = 1, max = 40) @NonNull @LabelName String label) {
            this.label = label;
            return this;
        }

        public AnalyticsEventBuilder setScreen(@Size(min = 1, max = 40) @NonNull @ScreenName String screen) {
            this.screen = screen;
            return this;
        }

        public AnalyticsEventBuilder setFeed(@Size(min = 1, max = 40) @NonNull String feed) {
            this.feed = feed;
            return this;
        }

        public AnalyticsEventBuilder setSection(@Size(min = 1, max = 40) @NonNull String section) {
            this.section = section;
            return this;
        }

        /**
         * This preset and each one below overwrite section, as setSection does, so the last call
         * in a chain decides the value.
         */
        public AnalyticsEventBuilder setSectionSearch() {
            this.section = "search";
            return this;
        }

        public AnalyticsEventBuilder setSectionNotification() {
            this.section = "notification";
            return this;
        }

        public AnalyticsEventBuilder setSectionFavorites() {
            this.section = "favorites";
            return this;
        }

        public AnalyticsEventBuilder setSectionRelated() {
            this.section = "related";
            return this;
        }

        public AnalyticsEventBuilder setSectionWidget() {
            this.section = "widget";
            return this;
        }

        /**
         * Unlike the other setters, this one accepts null. Null or "" returns without touching the
         * field, so an earlier value survives. Any other value is lowercased with the default
         * locale, e.g. "News" becomes "news".
         */
        public AnalyticsEventBuilder setArticleType(@Size(min = 1, max = 40) @Nullable String articleType) {
            if (TextUtils.isEmpty(articleType)) return this;
            this.articleType = articleType.toLowerCase();
            return this;
        }

        public AnalyticsEvent.AnalyticsEventBuilder setArticleId(@Size(min = 1, max = 40) @NonNull String articleId) {
            this.articleId = articleId;
            return this;
        }

        public AnalyticsEvent.AnalyticsEventBuilder setIssuerMediaId(@Size(min = 1, max = 40) @NonNull String issuerMediaId) {
            this.issuerMediaId = issuerMediaId;
            return this;
        }

        /**
         * Creates the map on first use, and a repeated key replaces the earlier value. At export,
         * a key equal to a ParamKeys value is overridden by the matching non-empty named field.
         */
        public AnalyticsEventBuilder putExtra(@NonNull String key, @NonNull String value) {
            if (extras == null) extras = new HashMap<>();
            extras.put(key, value);
            return this;
        }

        /**
         * Can be called more than once. Each event gets the builder's current string fields, but
         * all of them share the one extras map.
         */
        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }

        /**
         * This getter and the ones below are how the AnalyticsEvent constructor reads the builder.
         * They return fields exactly as stored, with no defaults applied.
         */
        public static String getSection(AnalyticsEventBuilder builder) {
            return builder.section;
        }

        public static String getFeed(AnalyticsEventBuilder builder) {
            return builder.feed;
        }

        public static String getArticleId(AnalyticsEventBuilder builder) {
            return builder.articleId;
        }

        public static String getIssuerMediaId(AnalyticsEventBuilder builder) {
            return builder.issuerMediaId;
        }

        public static String getEdition(AnalyticsEventBuilder builder) {
            return builder.edition;
        }

        public static String getSource(AnalyticsEventBuilder builder) {
            return builder.source;
        }

        public static HashMap getExtras(AnalyticsEventBuilder builder) {
            return builder.extras;
        }

        public static String getScreen(AnalyticsEventBuilder builder) {
            return builder.screen;
        }

        public static String getQuery(AnalyticsEventBuilder builder) {
            return builder.query;
        }

        public static String getLabel(AnalyticsEventBuilder builder) {
            return builder.label;
        }

        public static String getArticleType(AnalyticsEventBuilder builder) {
            return builder.articleType;
        }
    }
}
