package ru.belrolia.utils.social

/**
 * Sign-in services an account can be joined to; the name is the id the account API uses.
 */
@Suppress("EnumEntryName")
enum class ProviderId {
    google,
    vk
}
