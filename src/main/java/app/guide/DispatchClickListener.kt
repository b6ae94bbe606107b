/*
 * Routes a click by type: type 0 sends the GuideRemoteAActivity target back, and any other type
 * forwards the click to the AudioPermissionDialog's listener.
 */
package app.guide

import android.view.View
import app.dialog.AudioPermissionDialog
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteAActivity

class DispatchClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as GuideRemoteAActivity).onBackPressed()
            else -> {
                val dialog = target as AudioPermissionDialog
                dialog.clickListener?.onClick(view)
                // The dialog is dismissed even when no listener is set.
                dialog.dismiss()
            }
        }
    }
}
