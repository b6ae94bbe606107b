package app.sync

import android.app.Activity
import app.sleep.GenderHelper
import helper.GoogleSignInUtil

/** Work that goes through the account's server; its caller hears when it starts, succeeds or fails. */
class NetworkTask {
    interface Callback {
        fun onStart()
        fun onSuccess()
        fun onError(e: Exception)
    }

    companion object {
        /** The account row's tap: the account's work begins with Google's sign-in over [activity]. */
        fun start(activity: Activity, helper: GenderHelper) = GoogleSignInUtil.inappLogin(activity, "account")
    }
}
