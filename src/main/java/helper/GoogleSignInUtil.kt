package helper

import android.app.Activity
import app.login.GoogleSignInHelper
import app.login.LoginManager

object GoogleSignInUtil {
    /** Starts Google's sign-in from a screen of the app; source names the screen in the log. */
    fun inappLogin(activity: Activity, source: String) {
        val helper = GoogleSignInHelper()
        LoginManager.currentSession = helper
        helper.login(activity)
        LoginManager.logEvent("login_start", source)
    }
}
