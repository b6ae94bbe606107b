/*
 * Reports a login result to the user through a long toast built from the dialog's context. Success
 * and failure also log an analytics event with a true or false flag, and cancel writes a log line
 * instead.
 */
package app.me.profile

import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import analytics.AnalyticsManager
import logging.Logger
import zalnoren.bratenia.cyritro.sleep.R
import strings.StringDecoder

class LoginCallback(val dialog: LoginDialog) : app.login.LoginCallback {

    override fun onSuccess(user: FirebaseUser) {
        AnalyticsManager.instance.logEvent(StringDecoder.decode("", ""), true)
        Toast.makeText(dialog.context, dialog.context.getString(R.string.login_success), Toast.LENGTH_LONG).show()
    }

    override fun onCancel() {
        Logger.log(StringDecoder.decode("", ""))
        Toast.makeText(dialog.context, dialog.context.getString(R.string.login_canceled), Toast.LENGTH_LONG).show()
    }

    override fun onFailure(e: Exception) {
        // The failure event carries the exception along with the false flag, while the toast shows
        // only a generic error string.
        AnalyticsManager.instance.logEvent(StringDecoder.decode("", ""), false, e)
        Toast.makeText(dialog.context, dialog.context.getString(R.string.login_error), Toast.LENGTH_LONG).show()
    }

}
