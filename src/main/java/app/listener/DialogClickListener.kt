/*
 * Routes clicks from one of two screens, chosen by action. Action 0 handles the quit dialog on
 * SleepActivity, and any other action opens the time-split dialog on GenralSettingActivity. The
 * target must be the matching activity type, or the cast throws.
 */
package app.listener

import android.view.View
import app.me.profile.TimeSplitDialog
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity

class DialogClickListener(val target : BaseActivity, val action : Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                var fragment = target as SleepActivity
                when (view?.id) {
                    R.id.rl_quit_and_save -> {
                        fragment.saveRecording()
                        fragment.dialog?.dismiss()
                    }
                    R.id.rl_quit_and_discard -> {
                       fragment.onDialogAction(2)
                    }
                    R.id.rl_resume_tracking -> {
                        fragment.dialog?.dismiss()
                    }
                }
                // Runs after every click in this branch, including ids that match none of the
                // cases above.
                fragment.refreshUi()

            }
            else -> {
                var fragment = target as GenralSettingActivity
                // the dialog is created once and reused
                if (TimeSplitDialog.instance == null) {
                    // The shared instance keeps the activity it was first built with.
                    TimeSplitDialog.instance = TimeSplitDialog(fragment)
                }
                TimeSplitDialog.instance!!.run {
                    // The listener is attached before show, so clicks in the dialog run the
                    // record-date branch of PopupClickListener.
                    clickListener = PopupClickListener(fragment, 1)
                    show()
                }
            }
        }
    }

}
