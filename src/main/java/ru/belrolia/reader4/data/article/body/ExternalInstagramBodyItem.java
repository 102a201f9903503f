/*
 * Extends the external embed with the fields of an embedded post: origin link, author profile,
 * caption, location name and a list of media. Author details arrive through the UserProfileSetter
 * methods and the rest through plain setters, while the view type is fixed at 60. Both
 * constructors run the parent's, so mType holds "ExternalBaseBodyItem", and only the one-argument
 * form sets the origin link. equals applies the parent comparison first and then checks every
 * field declared here.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.UserProfileSetter;

import java.util.ArrayList;
import java.util.Objects;

public class ExternalInstagramBodyItem extends ExternalBaseBodyItem implements UserProfileSetter
{
    /**
     * Null when the no-argument constructor was used.
     */
    private @Nullable String mOriginUrl;
    private @Nullable String mUserName;
    private @Nullable String mUserNickname;
    private @Nullable String mUserAvatarUrl;
    private @Nullable String mUserProfileUrl;
    private @Nullable String mCaptionText;
    private @Nullable String mLocationName;
    /**
     * Null until setMedias is called; when set, it is compared element by element in order.
     */
    private @Nullable ArrayList<ExternalMedia> mMedias;

    public ExternalInstagramBodyItem(@NonNull final String originUrl)
    {
        mOriginUrl = originUrl;
    }

    public ExternalInstagramBodyItem()
    {
    }

    @Nullable
    public String getCaptionText()
    {
        return mCaptionText;
    }

    @Override
    public int getIntType()
    {
        return 60;
    }

    @Nullable
    public String getLocationName()
    {
        return mLocationName;
    }

    @Nullable
    public ArrayList<ExternalMedia> getMedias()
    {
        return mMedias;
    }

    @Nullable
    public String getOriginUrl()
    {
        return mOriginUrl;
    }

    @Nullable
    public String getUserAvatarUrl()
    {
        return mUserAvatarUrl;
    }

    @Nullable
    public String getUserName()
    {
        return mUserName;
    }

    @Nullable
    public String getUserNickname()
    {
        return mUserNickname;
    }

    @Nullable
    public String getUserProfileUrl()
    {
        return mUserProfileUrl;
    }

    public void setCaptionText(@Nullable final String captionText)
    {
        mCaptionText = captionText;
    }

    public void setLocationName(@Nullable final String locationName)
    {
        mLocationName = locationName;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through this item.
     */
    public void setMedias(@Nullable final ArrayList<ExternalMedia> medias)
    {
        mMedias = medias;
    }

    @Override
    public void setUserAsVerified(final boolean b)
    {

    }

    @Override
    public void setUserAvatarUrl(@Nullable final String avatarUrl)
    {
        mUserAvatarUrl = avatarUrl;
    }

    @Override
    public void setUserName(@Nullable final String userName)
    {
        mUserName = userName;
    }

    @Override
    public void setUserNickname(@Nullable final String userNickname)
    {
        mUserNickname = userNickname;
    }

    @Override
    public void setUserProfileUrl(@Nullable final String profileUrl)
    {
        mUserProfileUrl = profileUrl;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        { return true; }

        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        // The parent check compares mType, link, subtype and poster fields before the post fields
        // below.
        if (!super.equals(o))
        {
            return false;
        }

        final ExternalInstagramBodyItem that = (ExternalInstagramBodyItem) o;

        if (!Objects.equals(mOriginUrl, that.mOriginUrl))
        {
            return false;
        }

        if (!Objects.equals(mUserName, that.mUserName))
        {
            return false;
        }

        if (!Objects.equals(mUserNickname, that.mUserNickname))
        {
            return false;
        }

        if (!Objects.equals(mUserAvatarUrl, that.mUserAvatarUrl))
        {
            return false;
        }

        if (!Objects.equals(mUserProfileUrl, that.mUserProfileUrl))
        {
            return false;
        }

        if (!Objects.equals(mCaptionText, that.mCaptionText))
        {
            return false;
        }

        if (!Objects.equals(mLocationName, that.mLocationName))
        {
            return false;
        }

        // A null list equals only null; otherwise both lists must hold equal media in the same
        // order.
        return Objects.equals(mMedias, that.mMedias);

    }

    @Override
    public int hashCode()
    {
        // Starts from the parent hash, which already includes the poster data, then adds the same
        // post fields equals uses.
        return Objects.hash(super.hashCode(), mOriginUrl, mUserName, mUserNickname, mUserAvatarUrl,
                mUserProfileUrl, mCaptionText, mLocationName, mMedias);
    }
}
