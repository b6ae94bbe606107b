/*
 * Builds the dialog's whole view in code as one Button with no layout file. A tap hands the
 * activity and 20225 to PermissionHelper.openNotificationSettings, then dismisses the dialog.
 */
package tipdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.framework.base.b_2
import app.alarm.PermissionHelper

/** Tells the user that the system blocks the app's notifications; its button opens the system's settings. */
class NotificationTipDialog : b_2() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(zalnoren.bratenia.cyritro.sleep.R.string.notification_tip_allow)
            setOnClickListener {
                // requireActivity throws IllegalStateException if the dialog is no longer attached
                // when the tap arrives.
                PermissionHelper.openNotificationSettings(requireActivity(), 20225)
                dismiss()
            }
        }

    companion object {
        const val TAG = "NotificationTipDialog"

        /**
         * Creates the dialog with no arguments, so it reads nothing from a Bundle when it is
         * recreated.
         */
        fun newInstance() = NotificationTipDialog()
    }
}
