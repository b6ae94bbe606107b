package util

import android.app.Activity

/** The activity is there and neither finishing nor destroyed. */
fun Activity?.isAlive(): Boolean = this != null && !isFinishing && !isDestroyed
