/*
 * Passes each account request straight to ApiUserDataSource and returns the Call without running
 * it, so the caller decides when, and on which thread, it runs. Arguments keep their meaning but
 * not always their order: provider calls take the provider id after issuer and token here, and the
 * repository moves it first for the API.
 */
package ru.belrolia.reader5.settings.data.repo

import okhttp3.MultipartBody
import retrofit2.Call
import ru.belrolia.reader5.settings.data.model.AuthResp
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.reader5.settings.data.model.api.ApiUserDataSource
import ru.belrolia.utils.social.ProviderId

/**
 * The account calls of UserViewModel, each one request of the account API.
 */
class UserRepository(private val api: ApiUserDataSource) {

    fun getUserProfile(issuer: String, token: String): Call<UserResp> =
        api.getUserProfile(issuer, token)

    fun recoverAccount(issuer: String, email: String): Call<AuthResp> =
        api.recoverAccount(issuer, email)

    fun confirmAccount(issuer: String, email: String): Call<AuthResp> =
        api.confirmAccount(issuer, email)

    fun deleteAccount(issuer: String, token: String): Call<AuthResp> =
        api.deleteAccount(issuer, token)

    fun authUserProfile(issuer: String, login: String, pass: String): Call<AuthResp> =
        api.authUserProfile(issuer, login, pass)

    fun userRegister(issuer: String, email: String, pass: String): Call<AuthResp> =
        api.userRegister(issuer, email, pass)

    /**
     * The provider id moves to the first argument, which fills the {provider} path segment.
     */
    fun authUserProfileWithProvider(issuer: String, providerId: ProviderId, accessToken: String): Call<AuthResp> =
        api.authUserProfileWithProvider(providerId, issuer, accessToken)

    fun updateUserPass(issuer: String, token: String, passOld: String, passNew: String): Call<UserResp> =
        api.updateUserPass(issuer, token, passOld, passNew)

    fun updateUserProfile(
        issuer: String,
        token: String,
        email: String?,
        firstName: String?,
        lastName: String?
    ): Call<UserResp> = api.updateUserProfile(issuer, token, email, firstName, lastName)

    fun updateUserAvatar(issuer: String, token: String, body: MultipartBody): Call<UserResp> =
        api.updateUserAvatar(issuer, token, body)

    /**
     * Same reorder: providerId goes first to the API, and the access token stays last as a form
     * field.
     */
    fun addProvider(issuer: String, token: String, providerId: ProviderId, accessToken: String): Call<UserResp> =
        api.addProvider(providerId, issuer, token, accessToken)

    /**
     * Reordered like addProvider; only the path, issuer and token are sent.
     */
    fun disconnectProvider(issuer: String, token: String, providerId: ProviderId): Call<UserResp> =
        api.disconnectProvider(providerId, issuer, token)
}
