/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by Maven Central): the members the app calls,
 * with no ad network behind them. Every request answers "no ad".
 */
package com.yandex.mobile.ads.common;

/** Why an ad request gave no ad. */
public class AdRequestError {
    /** The code the SDK gives when it has no ad to show. */
    public static final int CODE_NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError{code=" + code + ", description='" + description + "'}";
    }
}
