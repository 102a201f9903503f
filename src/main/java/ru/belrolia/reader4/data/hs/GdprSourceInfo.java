/*
 * Gson fills the three GDPR page URLs from the handshake, and each is read back through a plain
 * getter. The class has value equality, so two handshakes whose sources carry the same URLs
 * compare equal in Handshake.equals.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Gson model of the handshake's sources.gdpr: the pages of the GDPR privacy policy (source 380),
 * cookie policy (390) and the feedback privacy policy (400).
 */
public class GdprSourceInfo implements Serializable {

    /**
     * Each field stays null when the handshake leaves its key out, and its getter returns that
     * null unchanged.
     */
    @SerializedName("privacy") @Expose
    private String privacy;
    @SerializedName("cookie") @Expose
    private String cookie;
    @SerializedName("feedbackPrivacyPolicy") @Expose
    private String feedbackPrivacyPolicy;

    public String getPrivacy() {
        return privacy;
    }

    public String getCookie() {
        return cookie;
    }

    public String getFeedbackPrivacyPolicy() {
        return feedbackPrivacyPolicy;
    }

    /**
     * Two instances are equal only when all three URLs match; through Objects.equals, two nulls
     * count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GdprSourceInfo that = (GdprSourceInfo) o;
        return Objects.equals(privacy, that.privacy) && Objects.equals(cookie, that.cookie)
                && Objects.equals(feedbackPrivacyPolicy, that.feedbackPrivacyPolicy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(privacy, cookie, feedbackPrivacyPolicy);
    }
}
