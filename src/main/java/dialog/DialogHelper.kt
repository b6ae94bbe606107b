package dialog

import android.app.Activity
import android.app.Dialog

object DialogHelper {
    /** The dialog that a start intent asks MainActivity to show; none is defined in this version. */
    fun createDialog(activity: Activity): Dialog? = null
}
