/*
 * Describes one feed parsed from JSON: its id, title and URL, display style, the default,
 * promotable, widgetable and optional flags, an optional catalog, shared extra settings, and the
 * ordered list of blocks that make up its content. Equality is deep: blocks are compared one by
 * one through Block.equals and extra through Extra.equals, so two feeds are equal only when all
 * their blocks match in the same order.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Feed implements Serializable {
    private static final long serialVersionUID = 1461623975142846635L;
    @SerializedName("blocks")
    @Expose
    private List<Block> blocks = null;
    @SerializedName("catalog")
    @Expose
    @Nullable
    private Catalog catalog = null;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("extra")
    @Expose
    private Extra extra;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;
    @SerializedName("isPromotable")
    @Expose
    private boolean isPromotable;
    @SerializedName("isWidgetable")
    @Expose
    private boolean isWidgetable;
    @SerializedName("isOptional")
    @Expose
    private boolean isOptional;
    /**
     * Public and read from the JSON key "parent_id", so other code reads or writes it directly,
     * with no getter.
     */
    @SerializedName("parent_id")
    @Expose
    public String parent_id;
    @SerializedName("style")
    @Expose
    private Style style;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

    @Nullable
    public Catalog getCatalog() {
        return catalog;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isIsPromotable() {
        return isPromotable;
    }

    public void setIsPromotable(boolean isPromotable) {
        this.isPromotable = isPromotable;
    }

    /**
     * isWidgetable and isOptional have no setters; only Gson parsing, which writes fields
     * directly, sets them, and otherwise they stay false.
     */
    public boolean isWidgetable() {
        return isWidgetable;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feed feed = (Feed) o;
        return isDefault == feed.isDefault &&
                isPromotable == feed.isPromotable &&
                isWidgetable == feed.isWidgetable &&
                isOptional == feed.isOptional &&
                Objects.equals(id, feed.id) &&
                Objects.equals(catalog, feed.catalog) &&
                Objects.equals(contentType, feed.contentType) &&
                Objects.equals(url, feed.url) &&
                Objects.equals(title, feed.title) &&
                Objects.equals(blocks, feed.blocks) &&
                Objects.equals(style, feed.style) &&
                Objects.equals(extra, feed.extra);
    }

    @Override
    public int hashCode() {
        // Hashing the blocks list calls Block.hashCode on every block, so the cost grows with the
        // number of blocks.
        return Objects.hash(id, catalog, contentType, url, title, blocks, isDefault, style,
                isPromotable, isWidgetable, isOptional, extra);
    }
}
