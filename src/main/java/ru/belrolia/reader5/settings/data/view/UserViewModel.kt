/*
 * Runs account actions for the signed-in user: loading and editing the profile, logging in,
 * signing up, changing the password and avatar, recovery, confirmation, deletion and linked
 * sign-in providers. Most actions set the loading state to LOADING, build a call through the
 * repository with the login token from UserSession, and enqueue it on one of two shared callbacks.
 * profileCallback saves the returned user to prefs and publishes it, and authCallback stores the
 * returned token and publishes the auth response. Both callbacks then pass the raw response to
 * onResponse, which sets LOADED or an error state. The login token and the user keys in prefs are
 * the state these paths share.
 */
package ru.belrolia.reader5.settings.data.view

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.UserBroadcast
import com.UserSession
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import kotlin.collections.toList
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import ru.belrolia.reader5.settings.ContentUtil
import ru.belrolia.reader5.settings.asBytes
import ru.belrolia.reader5.settings.data.model.AuthError
import ru.belrolia.reader5.settings.data.model.AuthResp
import ru.belrolia.reader5.settings.data.model.User
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.reader5.settings.data.model.UserRespErrBody
import ru.belrolia.reader5.settings.data.repo.UserRepository
import ru.belrolia.reader5.settings.get
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.utils.social.ProviderId

class UserViewModel(
    private val repo: UserRepository,
    private val retrofit: Retrofit,
    private val okHttpClient: OkHttpClient,
) : ViewModel() {

    /**
     * Private so that only this class sets it, and observers read it through loadingState.
     */
    private val _loadingState = MutableLiveData<LoadingState>()
    private val profileData = MutableLiveData<UserResp?>()
    private val authData = MutableLiveData<AuthResp?>()
    /**
     * Set only by accountDelete and never reset here, so every later 204 seen by authCallback also
     * clears the login token.
     */
    var removeAccountCalled = false

    /**
     * Shared by the profile fetch and every profile change (password, info, avatar, providers),
     * because each of those calls returns a UserResp.
     */
    private val profileCallback = object : Callback<UserResp> {
        override fun onResponse(call: Call<UserResp>, response: Response<UserResp>) {
            if (response.isSuccessful) {
                // Prefs are written before the LiveData update and the broadcast, so anything
                // woken by either already reads the new user fields.
                response.body()!!.also { resp ->
                    saveUserResp(resp.user)
                    profileData.value = resp
                    UserBroadcast.send()
                }
            } else {
                // 409, 422 and 500 keep the session. Any other failure, for example 401, empties
                // user_id and the login token, unless the social attach flag in prefs is true.
                response.code().also { code ->
                    if (code != 409 && code != 422 && code != 500) {
                        // Other errors drop the stored session unless the attach request flag is set
                        val flag = prefs().get(
                            "social_netw_attach_req_flag", false
                        )
                        if (!flag) {
                            set(prefs(), "user_id", "")
                            UserBroadcast.send()
                            UserSession.setLoginToken("")
                        }
                    }
                }
            }
            // Runs after the branches for both success and failure. The cast lets one handler
            // serve both callback types.
            this@UserViewModel.onResponse(response as Response<Any>)
        }

        override fun onFailure(call: Call<UserResp>, t: Throwable) {
            this@UserViewModel.onFailure(t)
        }
    }

    private val authCallback = object : Callback<AuthResp> {
        override fun onResponse(call: Call<AuthResp>, response: Response<AuthResp>) {
            if (response.isSuccessful) {
                // If the body or its token is null, nothing is stored and authData keeps its old
                // value.
                response.body()?.token?.also { token ->
                    UserSession.setLoginToken(token)
                    authData.value = response.body()
                } ?: run {
                }
            }

            // These checks run whatever isSuccessful said. A 401 drops the token. A 204 has no
            // body, so an empty AuthResp is posted in its place, and after accountDelete the token
            // is cleared as well.
            val code: Int = response.code()
            if (code == 401) {
                UserSession.setLoginToken("")
            } else if (code == 204) {
                authData.postValue(AuthResp("", null))
                if (removeAccountCalled) {
                    UserSession.setLoginToken("")
                }
            }
            this@UserViewModel.onResponse(response as Response<Any>)
        }

        override fun onFailure(call: Call<AuthResp>, t: Throwable) {
            this@UserViewModel.onFailure(t)
        }
    }

    val loadingState: LiveData<LoadingState> get() = _loadingState

    val profileLive: LiveData<UserResp?> get() = profileData

    val authLive: LiveData<AuthResp?> get() = authData

    /**
     * Failures map to an error state in two steps. Say the server's error body lists a first error
     * with status "422" and code "x": the result is error("x", 422). If the body is missing or
     * unparsable, or the list is null or empty, the exception is caught and the HTTP status line
     * is used instead.
     */
    fun onResponse(response: Response<Any>) {
        if (response.isSuccessful) {
            _loadingState.value = LoadingState.LOADED
        } else {
            var errCode: String? = null
            var errStatus: Int? = null
            try {
                if (response.errorBody() != null) {
                    val errBody = parseErrBody(response, retrofit)
                    val errors: List<AuthError>? = errBody?.errors
                    errStatus = errors!![0].status.toInt()
                    try {
                        errCode = errors[0].code
                    } catch (_: Exception) {
                    }
                }
            } catch (_: Exception) {
                // Any status read before the exception is dropped, so it cannot pair with the
                // fallback message.
                errStatus = null
            }
            // Without a parsed error code fall back to the HTTP status line
            if (errCode == null) {
                // This also runs when the status parsed but the error code was null, so the parsed
                // status is overwritten by the HTTP code.
                errCode = response.message()
                errStatus = response.code()
            }
            _loadingState.value = LoadingState.error(errCode.toString(), errStatus)
        }
    }

    fun onFailure(t: Throwable) {
        _loadingState.value = LoadingState.error(t.message)
    }

    /**
     * Uses the converter Retrofit has for UserRespErrBody. An IOException during conversion is
     * printed and gives null, which onResponse treats as a parse failure.
     */
    private fun parseErrBody(response: Response<Any>, retrofit: Retrofit): UserRespErrBody? {
        val converter: Converter<ResponseBody, UserRespErrBody> = retrofit.responseBodyConverter(
            UserRespErrBody::class.java, arrayOfNulls<Annotation>(0)
        )
        var errBody: UserRespErrBody? = null
        try {
            if (response.errorBody() != null) {
                errBody = converter.convert(response.errorBody()!!)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return errBody
    }

    /**
     * Providers are stored as a list of their ids only. accountConfirm later reads user_email from
     * here.
     */
    private fun saveUserResp(user: User) {
        set(prefs(), "user_id", user.id)
        set(prefs(), "user_name", user.displayName)
        set(prefs(), "second_user_name", user.lastName)
        set(prefs(), "first_user_name", user.firstName)
        set(prefs(), "user_email", user.email)
        set(prefs(), "user_avatar_url", user.avatarUrl)
        set(prefs(), "providers", user.providers.map { provider -> provider.id }.toList())
    }

    /**
     * Returns observers to an idle state so a result already shown is not reported again.
     */
    fun resetLoadingState() {
        _loadingState.value = LoadingState.NONE
    }

    fun fetchUserProfile() {
        _loadingState.value = LoadingState.LOADING
        val call = repo.getUserProfile("inosmi", UserSession.getLoginToken())
        call.enqueue(profileCallback)
    }

    @Throws(IOException::class)
    fun fetchUserProfileSynch(): Boolean {
        val call = repo.getUserProfile("inosmi", UserSession.getLoginToken())
        val response: Response<UserResp> = call.execute()
        if (response.isSuccessful && response.body() != null) {
            val resp = response.body()!!
            saveUserResp(resp.user)
            return true
        }
        return false
    }

    fun accountRecover(email: String) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.recoverAccount("inosmi", email)
        call.enqueue(authCallback)
    }

    /**
     * Takes the email from prefs, so it needs an earlier saveUserResp. Without one it sends an
     * empty string.
     */
    fun accountConfirm() {
        _loadingState.value = LoadingState.LOADING
        val call = repo.confirmAccount("inosmi", prefs().get("user_email", ""))
        call.enqueue(authCallback)
    }

    /**
     * Does not set LOADING. The flag is set before enqueueing so that authCallback already sees it
     * when the response arrives.
     */
    fun accountDelete() {
        removeAccountCalled = true
        val call = repo.deleteAccount("inosmi", UserSession.getLoginToken())
        call.enqueue(authCallback)
    }

    /**
     * Local only: no request is sent. Observers of authLive get the same empty AuthResp that a 204
     * produces.
     */
    fun accountExit() {
        UserSession.setLoginToken("")
        authData.postValue(AuthResp("", null))
    }

    fun userAuth(login: String, pass: String) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.authUserProfile(
            "inosmi",
            login,
            pass
        )
        call.enqueue(authCallback)
    }

    fun userSignUp(
        email: String,
        pass: String
    ) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.userRegister(
            "inosmi",
            email,
            pass
        )
        call.enqueue(authCallback)
    }

    fun userAuth(providerId: ProviderId, accessToken: String) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.authUserProfileWithProvider(
            "inosmi",
            providerId,
            accessToken
        )
        call.enqueue(authCallback)
    }

    /**
     * Goes through profileCallback, so a success refreshes the stored user, and a rejection other
     * than 409, 422 or 500 can end the session.
     */
    fun userUpdatePass(
        passOld: String,
        passNew: String
    ) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.updateUserPass(
            "inosmi",
            UserSession.getLoginToken(),
            passOld,
            passNew
        )
        call.enqueue(profileCallback)
    }

    /**
     * Null fields are passed to the repository unchanged.
     */
    fun userUpdateInfo(firstName: String?, lastName: String?, email: String?) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.updateUserProfile(
            "inosmi",
            UserSession.getLoginToken(),
            email,
            firstName,
            lastName
        )
        call.enqueue(profileCallback)
    }

    /**
     * A null uri or a path ContentUtil cannot resolve does nothing, and the loading state stays as
     * it was. The MIME type comes from the lowercased extension, for example "Photo.JPG" gives
     * "jpg", which maps to image/jpeg. An unknown extension gives a null media type.
     */
    fun userUpdateAvatar(uri: Uri?) {
        uri?.let { uri ->
            val filePath = ContentUtil.getPath(uri)
            filePath?.also { path ->
                val str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase())
                val mediaType = str?.toMediaTypeOrNull()
                val file = File(path)
                _loadingState.value = LoadingState.LOADING
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "avatar", URLEncoder.encode(file.name, "utf-8"), RequestBody.create(mediaType, file)
                    )
                val repoPhoto = repo.updateUserAvatar(
                    "inosmi",
                    UserSession.getLoginToken(), builder.build()
                )
                repoPhoto.enqueue(profileCallback)
            }
        }
    }

    /**
     * The part name is "img_" plus a random Int, which may be negative, for example "img_-42". The
     * bytes come from asBytes and are always labelled image/jpeg.
     */
    fun userUpdateAvatar(bitmap: Bitmap) {
        _loadingState.value = LoadingState.LOADING
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
            .addFormDataPart(
                "avatar",
                "img_" + Random.nextInt(),
                RequestBody.create("image/jpeg".toMediaTypeOrNull(), bitmap.asBytes()!!)
            )
        val repoPhoto: Call<UserResp> = repo.updateUserAvatar(
            "inosmi",
            UserSession.getLoginToken(),
            builder.build()
        )
        repoPhoto.enqueue(profileCallback)
    }

    /**
     * Links an extra sign-in provider to the current account, using the provider's access token.
     * The updated user comes back through profileCallback.
     */
    fun addProvider(providerId: ProviderId, accessToken: String) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.addProvider("inosmi", UserSession.getLoginToken(), providerId, accessToken)
        call.enqueue(profileCallback)
    }

    /**
     * Unlinks the provider from the current account. The refreshed provider list is saved through
     * profileCallback.
     */
    fun disconnectProvider(providerId: ProviderId) {
        _loadingState.value = LoadingState.LOADING
        val call = repo.disconnectProvider(
            "inosmi",
            UserSession.getLoginToken(),
            providerId
        )
        call.enqueue(profileCallback)
    }
}
