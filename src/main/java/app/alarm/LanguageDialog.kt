/*
 * Shows an alert with only an OK button over the activity, and tells the callback when it closes,
 * whether by the button or otherwise.
 */
package app.alarm

import android.app.Activity
import android.app.AlertDialog
import app.language.LanguageCallback

/** The prompt that SleepUtils.showLanguageChooser shows; [callback] hears it close. */
object LanguageDialog {
    fun show(activity: Activity, isGlobal: Boolean, drawableResId: Int, callback: LanguageCallback) {
        // A finishing activity gets no dialog, so the callback is then never called.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { callback.onDismiss() }
            .show()
    }
}
