/*
 * Shows a non-cancelable tip whose button opens a settings intent for this app's package, started
 * for result with request code 17. The init block inflates the layout and checks that the
 * go-settings and title views exist. It then wraps the root and the button in MicPermissionBinding
 * and calls setDialogView, which wires the button. show() displays the dialog only while the
 * activity is not finishing, then runs the optional callback and logs an event.
 */
package app.dialog

import app.sound.analytics.SoundEventLogger
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.j_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.MicPermissionBinding
import com.google.common.collect.w1_2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import strings.StringDecoder
import app.viewutil.clickWithDefaultTrigger

class MicPermissionTipDialog constructor(activity: SleepActivity, private val onGrantCallback: (() -> Unit)?) : j_2(activity, R.style.PopUpDialog) {

    private val binding: MicPermissionBinding
    private val activity: AppCompatActivity = activity

    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        val root: View = layoutInflater.inflate(R.layout.dialog_micpermission_setting_tip, null)
        val goSettingsView = w1_2.findChildById(R.id.tv_go_settings, root) as AppCompatTextView?
        val titleView = goSettingsView?.let { w1_2.findChildById(R.id.tv_title, root) as TextView? }
        if (goSettingsView == null || titleView == null) {
            // A view the layout must contain is missing
            val missingId = if (goSettingsView == null) R.id.tv_go_settings else R.id.tv_title
            val resources = root.resources
            val string = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "") + string)
        }

        // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
        binding = MicPermissionBinding(root as ConstraintLayout, goSettingsView)
        StringDecoder.decode("", "")
        setDialogView(root)
    }

    public override fun setDialogView(view: View) {
        StringDecoder.decode("", "")
        super.setDialogView(view)
        binding.tvGoSettings.clickWithDefaultTrigger {
            val intent= Intent()
            intent.action=StringDecoder.decode("", "")
            intent.data=Uri.fromParts(StringDecoder.decode("", ""), context?.getPackageName(), null)
            // The result comes back to this activity under request code 17.
            activity.startActivityForResult(intent, 17)
        }


        setCancelable(false)
    }

    public override fun show() {
        // onGrantCallback runs right after the dialog appears, not after any grant. A Throwable
        // from showing, the callback or logging is swallowed.
        try {
            if (!activity.isFinishing) {
                super.show()
                onGrantCallback?.invoke()
                SoundEventLogger.logEventName(context, StringDecoder.decode("", ""))
            }
        } catch (th: Throwable) {
        }
    }
}
