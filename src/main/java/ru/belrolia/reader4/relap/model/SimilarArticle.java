/*
 * Serializable recommendation entry holding display fields, a type string that marks it as an
 * advertisement or a recommendation, a parent url and id set by RelapCacheItem, and two Meta
 * objects. The per-item meta supplies the article id and rid, and commonMeta supplies the rgid. A
 * missing meta yields null or an empty string. Equality and the hash code cover every instance
 * field, so setting the parent changes both.
 */
package ru.belrolia.reader4.relap.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class SimilarArticle implements Serializable {

    private static final long serialVersionUID = -5865945045128347458L;

    private String type, title, description, thumbUrl, url, parentUrl, parentArticleId;
    private Meta meta;
    private Meta commonMeta;

    public String getType() {
        return type;
    }

    /**
     * Stores the value as commonMeta, the source of getRgid, and leaves meta unchanged.
     */
    public void setMeta(Meta meta) {
        this.commonMeta = meta;
    }

    public boolean isAdvertisement() {

        // The match ignores case, and the result is false for a null type because the literal is
        // the receiver.
        return "advertisement".equalsIgnoreCase(getType());
    }

    public boolean isRecommended() {
        return "recommendation".equalsIgnoreCase(getType());
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return thumbUrl;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public String getParentArticleId() {
        return parentArticleId;
    }

    public void setParentArticleId(String parentArticleId) {
        this.parentArticleId = parentArticleId;
    }

    public Meta getCommonMeta() {
        return commonMeta;
    }

    /**
     * This is the recommended article's own url, separate from parentUrl.
     */
    public String getSimilarUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null when meta is absent or when meta holds no entity id.
     */
    @Nullable
    public String getArticleId() {
        if (meta == null) {
            return null;
        }

        return meta.getEntityId();
    }

    /**
     * Returns an empty string rather than null when no common meta is set.
     */
    public String getRgid() {
        if (commonMeta != null) {
            return commonMeta.getRgid();
        }

        return "";
    }

    /**
     * Returns an empty string rather than null when no per-item meta is present.
     */
    public String getRid() {
        if (meta != null) {
            return meta.getRid();
        }

        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimilarArticle that = (SimilarArticle)o;

        // Fields are compared null-safely: two nulls match, but a null and a value do not.
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (thumbUrl != null ? !thumbUrl.equals(that.thumbUrl) : that.thumbUrl != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (parentUrl != null ? !parentUrl.equals(that.parentUrl) : that.parentUrl != null)
            return false;
        if (parentArticleId != null ? !parentArticleId.equals(that.parentArticleId) : that.parentArticleId != null)
            return false;
        if (commonMeta != null ? !commonMeta.equals(that.commonMeta) : that.commonMeta != null)
            return false;
        return meta != null ? meta.equals(that.meta) : that.meta == null;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash over the same fields as equals, so equal objects get equal
        // hashes.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (parentUrl != null ? parentUrl.hashCode() : 0);
        result = 31 * result + (parentArticleId != null ? parentArticleId.hashCode() : 0);
        result = 31 * result + (commonMeta != null ? commonMeta.hashCode() : 0);
        result = 31 * result + (meta != null ? meta.hashCode() : 0);
        return result;
    }
}
