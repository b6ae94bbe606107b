/*
 * Creates a new DeleteSleepDialog on each invocation; the held Activity must be non-null by then.
 */
package app.sleep.audio

import android.app.Activity
import app.dialog.DeleteSleepDialog

internal class ActivityFactoryLambda(private val context: Activity?) : () -> DeleteSleepDialog {
    override fun invoke(): DeleteSleepDialog {
        return DeleteSleepDialog(context!!)
    }
}
