/*
 * Routes a click by the kind code given at construction, and each branch casts target to the type
 * that kind expects, so a mismatched pair throws ClassCastException when the click happens.
 * Depending on the branch, it closes a dialog or popup, forwards the click to that owner's
 * listener, or starts another activity. Any kind other than 0 to 3 and 5 falls through to the
 * delete popup.
 */
package app.dialog2

import aj.ActivityLauncher
import android.content.Intent
import android.view.View
import app.dialog.PermissionDialog
import zalnoren.bratenia.cyritro.sleep.guide.WelcomeActivity
import zalnoren.bratenia.cyritro.sleep.iap.GuideIapActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.AudioDeletePopup
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity
import app.me.profile.LoginDialog
import app.me.profile.LoginHost

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as UnsavedChangesDialog
                val choiceView = dialog.saveNewLayout
                // A missing save-new view counts as visible, so the listener gets 1; only an
                // existing, non-visible view gives 3.
                val visible = choiceView == null || choiceView.visibility == View.VISIBLE
                dialog.choiceListener?.invoke(if (visible) 1 else 3)
                dialog.dismiss()
            }
            1 -> {
                val activity = target as WelcomeActivity
                ActivityLauncher.start(activity, GuideIapActivity::class.java, arrayOf())
                activity.overridePendingTransition(
                    R.anim.jump_enter_alpha_activity,
                    R.anim.jump_exity_alpha_activity
                )
            }
            2 -> {
                val dialog = target as PermissionDialog
                // Dismisses before forwarding, so the dialog's own listener runs with the dialog
                // already closing.
                dialog.dismiss()
                dialog.clickListener?.onClick(view)
            }
            3 -> {
                val host = target as LoginHost
                LoginDialog(host.context).show()
            }
            5 -> {
                // The tracker's music page: its action opens the mix editor.
                val activity = target as TrackerSoundMusicActivity
                activity.startActivity(Intent(activity, CustomSoundActivity::class.java))
            }
            else -> {
                // The delete is reported first, and only then does the popup close.
                val popup = target as AudioDeletePopup
                popup.listener?.onDelete()
                popup.dismiss(true)
            }
        }
    }
}
