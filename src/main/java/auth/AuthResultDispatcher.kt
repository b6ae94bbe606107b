package auth

import android.content.Intent
import app.login.LoginManager

/** Hands a screen's activity results to the sign-in that is under way. */
object AuthResultDispatcher {
    fun dispatch(requestCode: Int, resultCode: Int, data: Intent?) =
        LoginManager.onActivityResult(requestCode, resultCode, data)
}
