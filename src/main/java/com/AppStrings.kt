package com

/**
 * Strings the app reads by number: the URLs of the handshake's sources (AppConfig.getSourceUrl),
 * e.g. 340 for the account API. Null while no handshake is loaded.
 */
object AppStrings {
    @JvmStatic
    fun getString(id: Int): String? = AppConfig.getSourceUrl(id)
}
