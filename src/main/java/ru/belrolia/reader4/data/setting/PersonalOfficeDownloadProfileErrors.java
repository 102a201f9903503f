package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Error body of the profile source: its errors, first one first.
 */
public class PersonalOfficeDownloadProfileErrors implements Serializable
{
    @SerializedName("errors")
    private List<PersonalOfficeDownloadProfileError> errors;

    public List<PersonalOfficeDownloadProfileError> getErrors() {
        return errors;
    }
}
