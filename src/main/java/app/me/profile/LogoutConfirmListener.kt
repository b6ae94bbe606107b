/*
 * Handles the OK button of the logout confirmation. It signs out of Google using the login
 * dialog's context, logs an analytics event and ignores the button index.
 */
package app.me.profile

import android.content.DialogInterface
import analytics.AnalyticsManager
import app.login.LoginManager
import strings.StringDecoder

class LogoutConfirmListener(val dialog: LoginDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LoginManager.signOutFromGoogle(this.dialog.context)
        AnalyticsManager.instance.logEvent(StringDecoder.decode("", ""))
    }

}
