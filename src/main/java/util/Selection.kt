package util

import android.app.Activity
import selection.SelectionUtils

fun hasSelection(ids: List<Int>): Boolean = SelectionUtils.hasSelection(ids)

/** The activity is there and neither finishing nor destroyed. */
fun Activity?.isAlive(): Boolean = this != null && !isFinishing && !isDestroyed
