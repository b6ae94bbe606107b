package app.me.profile

import android.app.Activity

/** A screen part whose tap opens the sign-in dialog over its activity. */
interface LoginHost {
    val context: Activity
}
