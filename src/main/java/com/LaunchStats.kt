package com

/**
 * What the start and the settings read of the signed-in user, from UserSession.
 */
object LaunchStats {
    @JvmStatic
    fun getUserToken(): String? = UserSession.getLoginToken()

    @JvmStatic
    fun getDisplayName(): String? = UserSession.getName()

    @JvmStatic
    fun recordGdprVersion(version: String?) = UserSession.saveGdprAccepted(Analytics.getVersionName(), version)
}
