/*
 * Runs Google sign-in and turns the result into an access token for a listener. onclick stores the
 * listener and starts the sign-in activity with request code 2020. The host activity then passes
 * its result intent through onActivityResult to handleSignInResult. That method takes the account
 * out of the intent, fetches a profile-scope OAuth token on the IO dispatcher, and reports either
 * connected with the token or disconnected with the error text. signInOptions is built once, when
 * the object is first used, from the web client id in app resources. signOut reuses those options.
 */
package ru.belrolia.utils.social

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import com.SocialListener
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp

object GoogleAuthSdkWrapper {
    val signInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(getWebClientId())
            .requestScopes(Scope(Scopes.PROFILE))
            .requestId()
            .requestIdToken(getWebClientId())
            .requestEmail()
            .build()
    /**
     * Shared between onclick and the result handler. Each onclick replaces it, and while it is
     * null, results are dropped without notice.
     */
    var tokenListener: SocialListener? = null
    private const val RC_SIGN_IN = 2020

    /**
     * GoogleAuthUtil.getToken blocks, so it is called only inside withContext(Dispatchers.IO). The
     * !! relies on the caller having checked that account is not null.
     */
    private fun fetchAccessToken(googleSignInAccount: GoogleSignInAccount): String {
        return GoogleAuthUtil.getToken(
            ReaderApp.getInstance(),
            googleSignInAccount.account!!,
            "oauth2:https://www.googleapis.com/auth/userinfo.profile"
        )
    }

    @Suppress("TooGenericExceptionCaught")
    fun handleSignInResult(data: Intent) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Stays empty when the account has no Account object, and the listener is still
                // told it is connected.
                var token = ""
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // Throws ApiException when sign-in failed or was cancelled, which lands in the
                // first catch.
                val googleSignInAccount = task.getResult(ApiException::class.java)
                if (googleSignInAccount?.account != null) {
                    token = withContext(Dispatchers.IO) { fetchAccessToken(googleSignInAccount) }
                }
                tokenListener?.onProviderConnected(ProviderId.google, token)
            } catch (e: ApiException) {
                tokenListener?.onProviderDisconnected(ProviderId.google, e.toString())
            } catch (e: Exception) {
                tokenListener?.onProviderDisconnected(ProviderId.google, e.toString())
            }
        }
    }

    /**
     * Function to call it from [Activity.onActivityResult]
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // requestCode and resultCode are not checked, so every forwarded intent is handled as a
        // sign-in result.
        handleSignInResult(data)
    }

    private fun getWebClientId(): String {
        return ReaderApp.getInstance().getString(R.string.default_web_client_id)
    }

    fun onclick(activity: Activity, tokenListener: SocialListener) {
        // The Main scope keeps the listener assignment and startActivityForResult on the main
        // thread. A new GoogleApiClient is built for each call.
        CoroutineScope(Dispatchers.Main).launch {
            this@GoogleAuthSdkWrapper.tokenListener = tokenListener
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(
                GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build()
            )
            activity.startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    fun signOut(activity: Activity) {
        GoogleSignIn.getClient(
            activity,
            signInOptions
        ).signOut()
    }
}
