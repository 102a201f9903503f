/*
 * Gson fills the four fields from one entry of the errors list in
 * PersonalOfficeDownloadProfileErrors; with no setters, they change only through deserialization.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One error of the profile source; title and detail read as "" when absent.
 */
public class PersonalOfficeDownloadProfileError implements Serializable
{
    @SerializedName("status")
    private String status;

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("detail")
    private String detail;

    /**
     * Unlike title and detail, status and code are returned as read, so callers must handle null.
     */
    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }
}
