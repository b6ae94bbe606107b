package app.me.profile

import android.app.Activity

/** The screen part that shows the account row; its activity runs the account's work. */
interface AccountHost {
    val activity: Activity
}
