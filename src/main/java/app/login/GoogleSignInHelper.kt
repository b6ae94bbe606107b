/*
 * Signs in with Google in two steps: login opens the account picker from the given activity and
 * takes LoginManager's callback. handleSignInAccount then trades the account's ID token for a
 * Firebase sign-in and reports the Firebase user, or a LoginException, to that callback.
 */
package app.login

import android.app.Activity
import androidx.core.lg.LoginException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import zalnoren.bratenia.cyritro.sleep.R

/** One Google sign-in: opens Google's account picker, then signs the chosen account in to Firebase. */
class GoogleSignInHelper {
    var activity: Activity? = null
    var loginCallback: LoginCallback? = null
    val context: Activity? get() = activity

    fun login(activity: Activity) {
        this.activity = activity
        // handleSignInAccount reports only to this callback, so if login was never called, its
        // result reaches no one.
        loginCallback = LoginManager.internalCallback
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .requestProfile()
            .build()
        // The picker's answer comes back through the activity's result callback under request code
        // 30001.
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, 30001)
    }

    fun handleSignInAccount(account: GoogleSignInAccount?) {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(GoogleAuthProvider.getCredential(account?.idToken, null))
            .addOnCompleteListener { task ->
                val user = auth.currentUser
                // Success needs both a successful task and a signed-in user. Otherwise the task's
                // exception, if there is one, is wrapped in the failure.
                if (task.isSuccessful && user != null) {
                    loginCallback?.onSuccess(user)
                } else {
                    loginCallback?.onFailure(LoginException("Sign Google Failed:${task.exception?.message}", task.exception))
                }
            }
    }
}
