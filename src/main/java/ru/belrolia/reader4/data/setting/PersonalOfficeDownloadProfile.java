/*
 * Gson-mapped profile from a personal office download response: each exposed field is filled from
 * the JSON key named in its SerializedName, and the object can also be Java-serialized. Getters
 * exist only for avatar URL, display name and email, and hashCode folds six of the seven string
 * fields together.
 */
package ru.belrolia.reader4.data.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalOfficeDownloadProfile implements Serializable
{
    /**
     * Fixed stream version id; changing it makes previously serialized profiles fail to
     * deserialize.
     */
    private static final long serialVersionUID = -12193244811623977L;

    /**
     * The id is left out of hashCode, so two profiles that differ only in id hash the same.
     */
    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    @SerializedName("nickname")
    @Expose
    private String nickName;

    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;

    /**
     * Folds email, first name, last name, display name, nickname and avatar URL in that order with
     * the 31 multiplier, counting null as 0; if only avatarUrl is "a", every earlier step stays 0
     * and the result is 97.
     */
    @Override
    public int hashCode()
    {
        int result;
        result = email != null ? email.hashCode() : 0;
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        return result;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }
}
