/*
 * Drives the tracker tab's start button and its alarm line. A tap reopens the running night when
 * AppSettings.isMonitoring is set, starts SleepLoadingActivity when PermissionRequester reports
 * GuideRequestCodes.permissions held, and otherwise asks the activity for them. The answer comes
 * back through onRequestPermissionsResult, and the settings page's answer through
 * onActivityResult. Each of these starts the night once the permissions are held.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.context.PermissionRequester
import app.settings.AppSettings
import app.settings.SleepTextUtils
import config.GuideRequestCodes
import java.text.DateFormat
import java.util.Date
import page.SleepPage
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.MicophoneType
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepLoadingActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.MicrophoneTipPopup

/**
 * MainActivity's page for the tracker (tab 0): the alarm of the night, and the start button. A night
 * needs the microphone: without it the page asks (MainActivity hands the answer back here); refused,
 * the microphone tip leads to the app's system settings, and the night starts once it is granted.
 */
class HomeFragment : SleepPage() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.home_start_sleep).setOnClickListener {
            // a night already being tracked is shown again instead of starting another
            when {
                AppSettings.isMonitoring -> startActivity(Intent(requireContext(), SleepActivity::class.java))
                // When the permissions are missing, the request goes through ActivityCompat on the
                // activity, so its answer reaches the activity's onRequestPermissionsResult and
                // not this fragment's.
                hasMicrophone() -> startNight()
                else -> ActivityCompat.requestPermissions(
                    requireActivity(), GuideRequestCodes.permissions, SleepTextUtils.permissionRequestCode
                )
            }
        }
        showAlarm(view)
    }

    private fun hasMicrophone() = PermissionRequester.hasPermissions(requireContext(), GuideRequestCodes.permissions)

    private fun startNight() = startActivity(Intent(requireContext(), SleepLoadingActivity::class.java))

    @Deprecated("MainActivity hands the microphone request's answer to its first page")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Both the direct request's code and iconCodeStart end here; any other code is ignored.
        if (requestCode != SleepTextUtils.permissionRequestCode && requestCode != SleepTextUtils.iconCodeStart) return
        if (hasMicrophone()) {
            startNight()
        } else {
            // The tip lives in one static slot, so the old tip is dismissed before it is replaced;
            // a second refusal still shows a single tip.
            MicrophoneTipPopup.instance?.dismiss()
            MicrophoneTipPopup.instance = MicrophoneTipPopup(requireActivity(), MicophoneType.MIC_SETTING).also {
                it.showPopupWindow(requireView().findViewById<View>(R.id.home_start_sleep))
            }
        }
    }

    @Deprecated("MainActivity hands the settings page's result to its first page")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not read: coming back from settings starts the night only when the
        // permission is now held.
        if (requestCode == SleepTextUtils.iconCodeEnd && hasMicrophone()) startNight()
    }

    override fun onPageShown() {
        // view is null while the page has no live view, and the line is then left as it is.
        view?.let(::showAlarm)
    }

    private fun showAlarm(view: View) {
        val alarm = AppSettings.alarmTime
        // An alarmTime of 0 means none and blanks the line; any other value is epoch milliseconds,
        // shown as a short time in the default locale, such as 7:30 AM in a US locale.
        view.findViewById<TextView>(R.id.home_alarm_time).text =
            if (alarm != 0L) DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(alarm)) else ""
    }
}
