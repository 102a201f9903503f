/*
 * Gson wrapper whose single "profile" key holds the profile object; its hash is simply the
 * profile's hash.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeDownloadProfileResponse implements Serializable
{
    private static final long serialVersionUID = -12193244811623997L;

    @SerializedName("profile")
    @Expose
    private PersonalOfficeDownloadProfile profile;

    public PersonalOfficeDownloadProfile getProfile()
    {
        return profile;
    }

    @Override
    public int hashCode()
    {
        // A missing profile hashes to 0, the same as a profile whose six hashed fields are all
        // null.
        return profile == null ? 0 : profile.hashCode();
    }
}
