/*
 * Declares the account API calls as Retrofit services that return Call objects, which the caller
 * must execute or enqueue. Every call sends issuer. Calls that act on a signed-in account also
 * send the login token as a query argument. Sign-in and registration calls answer with AuthResp,
 * and profile calls answer with UserResp.
 */
package ru.belrolia.reader5.settings.data.model.api

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belrolia.reader5.settings.data.model.AuthResp
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.utils.social.ProviderId

/**
 * The account API (source 340), relative to the base URL of di/Retrofit.kt. The login token goes
 * in the "token" query argument, as with the profile source.
 */
interface ApiUserDataSource {

    @GET("profile")
    fun getUserProfile(@Query("issuer") issuer: String, @Query("token") token: String): Call<UserResp>

    /**
     * Form-encoded: the login is sent under the field name email.
     */
    @FormUrlEncoded
    @POST("auth")
    fun authUserProfile(
        @Field("issuer") issuer: String,
        @Field("email") login: String,
        @Field("password") pass: String
    ): Call<AuthResp>

    /**
     * The provider path segment is the ProviderId converted to text by Retrofit; the social
     * service's access token goes in the form body.
     */
    @FormUrlEncoded
    @POST("auth/{provider}")
    fun authUserProfileWithProvider(
        @Path("provider") providerId: ProviderId,
        @Field("issuer") issuer: String,
        @Field("accessToken") accessToken: String
    ): Call<AuthResp>

    @FormUrlEncoded
    @POST("register")
    fun userRegister(
        @Field("issuer") issuer: String,
        @Field("email") email: String,
        @Field("password") pass: String
    ): Call<AuthResp>

    @FormUrlEncoded
    @POST("recover")
    fun recoverAccount(@Field("issuer") issuer: String, @Field("email") email: String): Call<AuthResp>

    @FormUrlEncoded
    @POST("confirm")
    fun confirmAccount(@Field("issuer") issuer: String, @Field("email") email: String): Call<AuthResp>

    /**
     * Deleting answers with AuthResp, unlike the other profile calls, which answer with UserResp.
     */
    @DELETE("profile")
    fun deleteAccount(@Query("issuer") issuer: String, @Query("token") token: String): Call<AuthResp>

    /**
     * The form body carries the two passwords, while issuer and token stay in the query string.
     */
    @FormUrlEncoded
    @POST("profile/password")
    fun updateUserPass(
        @Query("issuer") issuer: String,
        @Query("token") token: String,
        @Field("oldPassword") passOld: String,
        @Field("newPassword") passNew: String
    ): Call<UserResp>

    /**
     * Retrofit leaves out a form field whose value is null, so a null email or name is not sent at
     * all rather than sent empty.
     */
    @FormUrlEncoded
    @POST("profile")
    fun updateUserProfile(
        @Query("issuer") issuer: String,
        @Query("token") token: String,
        @Field("email") email: String?,
        @Field("firstName") firstName: String?,
        @Field("lastName") lastName: String?
    ): Call<UserResp>

    /**
     * Not form-encoded: the caller supplies the whole MultipartBody, including the image part.
     */
    @POST("profile/avatar")
    fun updateUserAvatar(
        @Query("issuer") issuer: String,
        @Query("token") token: String,
        @Body body: MultipartBody
    ): Call<UserResp>

    @FormUrlEncoded
    @POST("profile/providers/{provider}")
    fun addProvider(
        @Path("provider") providerId: ProviderId,
        @Query("issuer") issuer: String,
        @Query("token") token: String,
        @Field("accessToken") accessToken: String
    ): Call<UserResp>

    @DELETE("profile/providers/{provider}")
    fun disconnectProvider(
        @Path("provider") providerId: ProviderId,
        @Query("issuer") issuer: String,
        @Query("token") token: String
    ): Call<UserResp>
}
