/*
 * Receives a user's profile fields one at a time: name, nickname, profile and avatar URLs, all
 * nullable, plus a verified flag.
 */
package com;

import androidx.annotation.Nullable;

public interface UserProfileSetter
{
    public void setUserName(@Nullable String name);

    public void setUserNickname(@Nullable String nickname);

    public void setUserProfileUrl(@Nullable String profileUrl);

    public void setUserAvatarUrl(@Nullable String avatarString);

    public void setUserAsVerified(boolean isVerified);
}
