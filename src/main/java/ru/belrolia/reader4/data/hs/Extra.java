/*
 * Holds the optional settings attached to a feed or block in the JSON: a request limit, display
 * type, recommendations, relap info, lifecycle data, ad and tracking flags, GDPR info and a policy
 * version. It is plain data with no logic beyond value equality, which Block.equals and
 * Feed.equals use when they compare their extra field.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader5.data.AppLifeCycleExtra;

public class Extra implements Serializable {

    @SerializedName("articlesRequestLimit") @Expose
    private int articlesRequestLimit;
    @SerializedName("displayType") @Expose
    private String displayType;
    @SerializedName("test") @Expose
    private String test;
    @SerializedName("recommendations") @Expose
    private Recommendations recommendations;
    @SerializedName("isCustomizable") @Expose
    private boolean isCustomizable;
    @SerializedName("relap") @Expose
    private RelapInfo relap;
    /**
     * Nullable: JSON without appLifeCycle leaves this null, so callers must check it before use.
     */
    @SerializedName("appLifeCycle") @Expose
    @Nullable
    private AppLifeCycleExtra appLifeCycle;
    /**
     * Read from the JSON key "htmlads", not the field name; the field can be renamed, but changing
     * the annotation changes which key is parsed.
     */
    @SerializedName("htmlads") @Expose
    private boolean isUseHtmlAds;
    @SerializedName("isArticleFeedCellTrackingEnabled") @Expose
    private boolean isArticleFeedCellTrackingEnabled;
    /**
     * Read from the JSON key "gdpr"; with no setter, only parsing fills it.
     */
    @SerializedName("gdpr") @Expose
    private GdprInfo gdprInfo;
    @SerializedName("privacyPolicyVersion")
    @Expose
    private String privacyPolicyVersion;

    @Nullable
    public AppLifeCycleExtra getAppLifeCycle() {
        return appLifeCycle;
    }

    public int getArticlesRequestLimit() {
        return articlesRequestLimit;
    }

    public String getDisplayType() {
        return displayType;
    }

    public GdprInfo getGdprInfo(){
        return gdprInfo;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    /**
     * Returns null when the JSON has no recommendations key, since the field defaults to null.
     */
    @Nullable
    public Recommendations getRecommendations() {
        return recommendations;
    }

    public RelapInfo getRelap() {
        return relap;
    }

    public String getTest() {
        return test;
    }

    public boolean isCustomizable() {
        return isCustomizable;
    }

    public boolean isUseHtmlAds() {
        return isUseHtmlAds;
    }

    public boolean isArticleFeedCellTrackingEnabled() {
        return isArticleFeedCellTrackingEnabled;
    }

    public void setArticlesRequestLimit(int articlesRequestLimit) {
        this.articlesRequestLimit = articlesRequestLimit;
    }

    public void setCustomizable(boolean customizable) {
        isCustomizable = customizable;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setRecommendations(Recommendations recommendations) {
        this.recommendations = recommendations;
    }

    public void setRelap(RelapInfo relap) {
        this.relap = relap;
    }

    public void setTest(String test) {
        this.test = test;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Extra extra = (Extra) o;
        return articlesRequestLimit == extra.articlesRequestLimit &&
                isCustomizable == extra.isCustomizable &&
                isUseHtmlAds == extra.isUseHtmlAds &&
                isArticleFeedCellTrackingEnabled == extra.isArticleFeedCellTrackingEnabled &&
                Objects.equals(gdprInfo, extra.gdprInfo) &&
                Objects.equals(test, extra.test) &&
                Objects.equals(relap, extra.relap) &&
                Objects.equals(appLifeCycle, extra.appLifeCycle) &&
                Objects.equals(recommendations, extra.recommendations) &&
                Objects.equals(displayType, extra.displayType);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the ints and booleans into an array and combines them in this order,
        // so reordering the arguments changes hash values but not equality.
        return Objects.hash(articlesRequestLimit, gdprInfo, test, relap, appLifeCycle, recommendations,
                displayType, isCustomizable, isUseHtmlAds, isArticleFeedCellTrackingEnabled);
    }
}
