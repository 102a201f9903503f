/*
 * Describes one content block of a feed as parsed from JSON: where to fetch its data (a URL plus
 * query args or a query string), how many items to request, how to sort them and how to show them.
 * getIntSortBy, getSortDir and getLimit turn the raw sort and limit values into numeric codes and
 * defaults, so callers should read through them rather than the raw fields. Four fields carry no
 * JSON annotations and are set only through setters in the shown code, yet they take part in
 * equals and hashCode like the parsed ones.
 */
package ru.belrolia.reader4.data.hs;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.general.UrlQueryArgs;

public class Block implements Serializable {

    private static final long serialVersionUID = 2830136462543943040L;
    public static final String SORT_BY_VIEWS = "views";
    public static final String SORT_BY_COMMENTS = "comments";
    public static final String SORT_BY_SORTKEY = "sortkey";
    public static final String SORT_DIR_ASC = "asc";
    public static final String CONTENT_TYPE_ARTICLES = "articles";
    /**
     * Fallback that getLimit returns when the parsed limit is zero or negative, which includes
     * JSON with no limit key, since the int then stays 0.
     */
    public static final int DEFAULT_LIMIT = 300;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("dataUrl")
    @Expose
    private String dataUrl;
    @SerializedName("dataUrlQueryArgs")
    @Expose
    private UrlQueryArgs dataUrlQueryArgs;
    @SerializedName("dataUrlQueryString")
    @Expose
    private String dataUrlQueryString;
    @SerializedName("extra")
    @Expose
    private Extra extra;
    @SerializedName("handleMainPageAttrs")
    @Expose
    private boolean handleMainPageAttrs;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("limit")
    @Expose
    private int limit;
    @SerializedName("sortBy")
    @Expose
    private String sortBy;
    @SerializedName("sortDir")
    @Expose
    private String sortDir;
    @SerializedName("style")
    @Expose
    private Style style;
    @SerializedName("title")
    @Expose
    @Nullable
    private String title;

    /**
     * complexId, isNextPageAllowed, sectionId and feedId have no Gson annotations; the shown code
     * fills them only through their setters.
     */
    private String complexId;
    private boolean isNextPageAllowed;
    private String sectionId;
    private String feedId;

    /**
     * Maps the sort key to a numeric code, ignoring case: null or empty gives 0, "sortkey" gives
     * 1, "views" gives 2, "comments" gives 3, and any other text falls back to 0; for example
     * "Views" gives 2 and "date" gives 0.
     */
    public int getIntSortBy() {
        if (TextUtils.isEmpty(sortBy)) {
            return 0;
        }

        if (SORT_BY_SORTKEY.equalsIgnoreCase(sortBy)) {
            return 1;
        }
        if (SORT_BY_VIEWS.equalsIgnoreCase(sortBy)) {
            return 2;
        }
        if (SORT_BY_COMMENTS.equalsIgnoreCase(sortBy)) {
            return 3;
        }

        return 0;
    }

    public String getComplexId() {
        return complexId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setUrlQueryArgs(UrlQueryArgs args) {
        dataUrlQueryArgs = args;
    }

    public UrlQueryArgs getDataUrlQueryArgs() {
        return dataUrlQueryArgs;
    }

    public String getDataUrlQueryString() {
        return dataUrlQueryString;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getFeedId() {
        return feedId;
    }

    public boolean getHandleMainPageAttrs() {
        return handleMainPageAttrs;
    }

    public String getId() {
        return id;
    }

    public int getLimit() {
        // Zero or negative values fall back to DEFAULT_LIMIT, so 0 gives 300 and 50 gives 50;
        // request sizes should come from this getter, not the field.
        return limit > 0 ? limit : DEFAULT_LIMIT;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSortBy() {
        return sortBy;
    }

    public int getSortDir() {
        // Returns 1 only for "asc" in any letter case, and 0 for null, "desc" or anything else;
        // calling equalsIgnoreCase on the constant keeps a null sortDir from throwing.
        return SORT_DIR_ASC.equalsIgnoreCase(sortDir) ? 1 : 0;
    }

    public Style getStyle() {
        return style;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isNextPageAllowed() {
        return isNextPageAllowed;
    }

    public void setComplexId(String complexId) {
        this.complexId = complexId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDataUrlQueryString(String dataUrlQueryString) {
        this.dataUrlQueryString = dataUrlQueryString;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNextPageAllowed(boolean nextPageAllowed) {
        isNextPageAllowed = nextPageAllowed;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Block block = (Block) o;

        if (limit != block.limit) return false;
        if (isNextPageAllowed != block.isNextPageAllowed) return false;
        if (complexId != null ? !complexId.equals(block.complexId) : block.complexId != null)
            return false;
        if (sectionId != null ? !sectionId.equals(block.sectionId) : block.sectionId != null)
            return false;
        if (feedId != null ? !feedId.equals(block.feedId) : block.feedId != null) return false;
        if (id != null ? !id.equals(block.id) : block.id != null) return false;
        if (contentType != null ? !contentType.equals(block.contentType) : block.contentType != null)
            return false;
        if (dataUrlQueryArgs != null ? !dataUrlQueryArgs.equals(block.dataUrlQueryArgs) : block.dataUrlQueryArgs != null)
            return false;
        if (dataUrlQueryString != null ? !dataUrlQueryString.equals(block.dataUrlQueryString) : block.dataUrlQueryString != null)
            return false;
        if (dataUrl != null ? !dataUrl.equals(block.dataUrl) : block.dataUrl != null) return false;
        if (style != null ? !style.equals(block.style) : block.style != null) return false;
        if (sortBy != null ? !sortBy.equals(block.sortBy) : block.sortBy != null) return false;
        if (sortDir != null ? !sortDir.equals(block.sortDir) : block.sortDir != null) return false;
        if (title != null ? !title.equals(block.title) : block.title != null) return false;
        // Compares the two booleans through autoboxing; the result is the same as using ==.
        if (!Objects.equals(handleMainPageAttrs, block.handleMainPageAttrs)) return false;
        // Extra is compared with Extra.equals, so the nested settings must match as well.
        return extra != null ? extra.equals(block.extra) : block.extra == null;
    }

    @Override
    public int hashCode() {
        int result = complexId != null ? complexId.hashCode() : 0;
        result = 31 * result + (sectionId != null ? sectionId.hashCode() : 0);
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        // The raw limit is hashed, not getLimit, in line with equals; a block with limit 0 and one
        // with 300 request the same number of items but are not equal.
        result = 31 * result + limit;
        result = 31 * result + (handleMainPageAttrs ? 1 : 0);
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (dataUrlQueryArgs != null ? dataUrlQueryArgs.hashCode() : 0);
        result = 31 * result + (dataUrlQueryString != null ? dataUrlQueryString.hashCode() : 0);
        result = 31 * result + (dataUrl != null ? dataUrl.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (sortBy != null ? sortBy.hashCode() : 0);
        result = 31 * result + (sortDir != null ? sortDir.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        result = 31 * result + (isNextPageAllowed ? 1 : 0);
        return result;
    }
}
