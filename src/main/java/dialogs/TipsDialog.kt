package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import zalnoren.bratenia.cyritro.sleep.R

/** Tells the user that the music lists were brought up to date. */
object TipsDialog {
    /** The dialog, [cancelable] or not; none once the screen is closing. */
    fun create(cancelable: Boolean, activity: Activity): AlertDialog? {
        if (activity.isFinishing) return null
        return AlertDialog.Builder(activity).setMessage(R.string.r2a_music_updated).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, null).create()
    }
}
