package zalnoren.bratenia.cyritro.sleep.healthconnect.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import healthsync.HealthConnectManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity

/** Tells what Health Connect lacks (the app, the sleep permission, Samsung Health's link) and opens it. */
class HealthConnectGuideDialog : DialogFragment() {
    enum class GuideType { INSTALL, PERMISSION, SAMSUNG_HEALTH_CONNECT }

    val type: GuideType get() = GuideType.entries[requireArguments().getInt(KEY_TYPE)]

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = when (type) {
            GuideType.INSTALL -> R.string.wear_hc_install
            GuideType.PERMISSION -> R.string.wear_hc_permission
            GuideType.SAMSUNG_HEALTH_CONNECT -> R.string.wear_hc_samsung
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> act() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun act() {
        val activity = activity ?: return
        when (type) {
            GuideType.INSTALL -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.healthdata"))
            )
            GuideType.PERMISSION -> (activity as? WatchSourcePickerActivity)?.permissionLauncher?.launch(HealthConnectManager.permissions)
            GuideType.SAMSUNG_HEALTH_CONNECT -> activity.packageManager
                .getLaunchIntentForPackage("com.sec.android.app.shealth")?.let { activity.startActivity(it) }
        }
    }

    fun showDialog(manager: FragmentManager) = show(manager)

    fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_TAG = "session"
        const val TAG = "HealthConnectGuideDialog"

        fun newInstance(type: GuideType, sessionTag: String?) = HealthConnectGuideDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, type.ordinal)
                putString(KEY_TAG, sessionTag)
            }
        }
    }
}
