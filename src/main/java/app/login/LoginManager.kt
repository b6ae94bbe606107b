/*
 * Coordinates a Google-backed Firebase login through shared mutable state: the current
 * GoogleSignInHelper, the caller's LoginCallback and an optional progress dialog. The sign-in
 * result arrives through onActivityResult. It hands the account to the helper, or reports failure
 * or cancel to the helper's loginCallback. internalCallback forwards each outcome to the caller,
 * dismisses the dialog and clears the caller callback and the session's activity and callback.
 * Sign-out signs out the Google client when the Firebase user has a Google provider, then signs
 * out of Firebase.
 */
package app.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import androidx.core.lg.LoginException
import androidx.core.lg.LoginType
import androidx.lifecycle.x0_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import zalnoren.bratenia.cyritro.sleep.R

object LoginManager {
    var currentSession: GoogleSignInHelper? = null
    var callback: LoginCallback? = null
    var loadingDialog: ProgressDialog? = null

    /**
     * All three outcome paths notify the caller first, then tear down. currentSession itself stays
     * set; only its activity and loginCallback are nulled.
     */
    val internalCallback = object : LoginCallback {
        override fun onSuccess(user: FirebaseUser) {
            callback?.onSuccess(user)
            // The event is logged while the session still holds its activity; the activity is
            // cleared further down.
            x0_2.logEvent(currentSession?.activity, "login_success", "")
            try {
                loadingDialog?.apply {
                    // The dialog reference is cleared only when the dialog was showing; a hidden
                    // dialog stays referenced.
                    if (isShowing) {
                        dismiss()
                        loadingDialog = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback = null
            currentSession?.let {
                it.activity = null
                it.loginCallback = null
            }
        }

        override fun onCancel() {
            callback?.onCancel()
            try {
                loadingDialog?.apply {
                    if (isShowing) {
                        dismiss()
                        loadingDialog = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback = null
            currentSession?.let {
                it.activity = null
                it.loginCallback = null
            }
        }

        override fun onFailure(e: Exception) {
            callback?.onFailure(e)
            // Only LoginException failures are logged as login_error, with the class and message
            // as detail.
            if (e is LoginException) {
                logEvent("login_error", "${LoginException::class.java} ${e.message}")
            }
            try {
                loadingDialog?.apply {
                    if (isShowing) {
                        dismiss()
                        loadingDialog = null
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            callback = null
            currentSession?.let {
                it.activity = null
                it.loginCallback = null
            }
        }
    }

    /**
     * The same dismissal as in the outcome handlers, but the callbacks are left in place.
     */
    fun dismissLoadingDialog() {
        try {
            loadingDialog?.apply {
                if (isShowing) {
                    dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Google client sign-out is started with empty listeners and is not awaited, so
     * FirebaseAuth.signOut at the end runs whatever its result.
     */
    fun signOutFromGoogle(context: Context) {
        val auth: FirebaseAuth? = FirebaseAuth.getInstance()
        val currentUser = auth?.currentUser
        currentUser?.let { user ->
            user.providerData?.forEach { profile ->
                if (profile?.providerId == "google.com") {
                    val signIn = GoogleSignInHelper()
                    try {
                        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(context.getString(R.string.default_web_client_id))
                            .requestEmail()
                            .requestProfile()
                            .build()
                        val signInClient = GoogleSignIn.getClient(context, googleSignInOptions)
                        signInClient.signOut()
                            .addOnSuccessListener {

                            }
                            .addOnFailureListener {

                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        FirebaseAuth.getInstance()?.signOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that arrives with no active session is ignored.
        val helper = currentSession ?: return
        // request code of the Google sign-in intent
        if (requestCode == 30001) {
            // getResult throws ApiException on failure, which is wrapped in a LoginException; any
            // result code other than RESULT_OK counts as a cancel.
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    helper.handleSignInAccount(account)
                } catch (e: ApiException) {
                    e.printStackTrace()
                    helper.loginCallback?.onFailure(LoginException("Sign Google Failed:${e.message}", e))
                }
            } else {
                helper.loginCallback?.onCancel()
            }
        }
    }

    /**
     * The detail starts with GOOGLE when a session exists, or "null" otherwise, giving for example
     * "GOOGLE, login failed".
     */
    fun logEvent(eventId: String?, detail: String) {
        x0_2.logEvent(
            currentSession?.activity,
            eventId,
            "${if (currentSession != null) LoginType.GOOGLE else null}, $detail"
        )
    }
}
