/*
 * Handles clicks from a prompt: the grant view opens exact-alarm settings with the stored request
 * code, and the later view runs the optional callback.
 */
package app.alarm

import android.app.Activity
import android.view.View
import zalnoren.bratenia.cyritro.sleep.R

class MicPermissionClickListener(
    @JvmField val activity: Activity,
    @JvmField val requestCode: Int,
    @JvmField val onLater: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.id == R.id.microphone_grant) {
            PermissionHelper.openExactAlarmSettings(activity, requestCode)
        }

        if (v.id == R.id.microphone_later) {
            onLater?.invoke()
        }
    }
}
