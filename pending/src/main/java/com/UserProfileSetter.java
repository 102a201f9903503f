package com;

/**
 * Every string setter accepts null.
 */
public interface UserProfileSetter
{
    public void setUserName(@Nullable2 String name);

    public void setUserNickname(@Nullable2 String nickname);

    public void setUserProfileUrl(@Nullable2 String profileUrl);

    public void setUserAvatarUrl(@Nullable2 String avatarString);

    public void setUserAsVerified(boolean isVerified);
}
