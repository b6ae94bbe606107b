package app.alarm

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import analytics.AnalyticsManager
import androidx.fragment.app.FragmentActivity
import app.callbacks.ActivityPermissions
import app.callbacks.NotificationChecker
import app.context.ColorResolver
import app.dialog.ExactAlarmPermissionDialog
import app.dialog.PermissionDialog
import listeners.PermissionClickAdapter
import app.settings.AppSettings2
import strings.StringDecoder

/**
 * Helper for checking and requesting the notification and exact alarm permissions.
 */
object PermissionHelper {
    
    /**
     * The runtime permission that is checked and requested on Android 13 and later.
     */
    @JvmField
    val notificationPermission = StringDecoder.decode("", "")
    
    /**
     * Checks if the app can schedule exact alarms. Only checked on Android 14
     * (SDK_INT >= 34) and later; older versions always return true.
     *
     * @param context Context to check against
     * @return true if the app is permitted to schedule exact alarms
     */
    fun canScheduleExactAlarms2(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                val alarmManager = context.getSystemService(StringDecoder.decode("", ""))
                        as AlarmManager
                return alarmManager.canScheduleExactAlarms()
            } catch (e: Exception) {
                // If the system service call fails, fall back to true.
                return true
            }
        }
        
        return true
    }
    
    /**
     * Records that exact alarms are granted. On devices above API 33, sets the app
     * setting and logs an event once while the permission is granted.
     *
     * @param context Context to check against
     */
    fun reportExactAlarmGranted(context: Context) {
        if (canScheduleExactAlarms2(context)) {
            if (!AppSettings2.rememberLogin && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // Set the flag so the event is only reported once.
                AppSettings2.rememberLogin = true
                AnalyticsManager
                    .getInstance()
                    .logEvent(StringDecoder.decode("", ""))
            }
        }
    }
    
    /** A permission guide opens: the recorded exact-alarm grant is brought up to date first. */
    @JvmStatic
    fun init(activity: Activity) = reportExactAlarmGranted(activity)

    /**
     * Checks if notifications are allowed: the runtime permission on API 33+,
     * otherwise the notification setting.
     *
     * @param activity Activity to check against
     * @return true if notifications are allowed
     */
    fun areNotificationsEnabled(activity: Activity): Boolean {
        return if (isAndroid13OrLater()) {
            hasPostNotificationPermission(activity)
        } else {
            StringDecoder.decode("", "")
            NotificationChecker(activity).isEnabled()
        }
    }
    
    /**
     * Checks if the notification permission is granted. Always true below API 33.
     *
     * @param activity Activity to check against
     * @return true if the permission is granted
     */
    fun hasPostNotificationPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }
        
        return ColorResolver.checkSelfPermission(
            context = activity,
            permission = notificationPermission
        ) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Checks if the device is running Android 13 (API 33) or later.
     */
    fun isAndroid13OrLater() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    
    /**
     * Clears the stored flag and requests the notification permission.
     */
    fun requestPermission(activity: Activity, requestCode: Int) {
        NotificationRationalePrefs.askedBefore = false
        ActivityPermissions.requestPermissions(activity, arrayOf(notificationPermission), requestCode)
    }
    
    /**
     * Requests the notification permission. If the stored flag is set or a rationale
     * should be shown, it requests the permission; otherwise, it shows the settings dialog.
     *
     * @param activity Activity performing the request
     * @param onLater Callback if the user selects "Later"
     * @return true if the permission is already granted without needing a request
     */
    fun requestNotificationPermission(activity: FragmentActivity, onLater: () -> Unit): Boolean {
        StringDecoder.decode("", "")
        
        if (hasPostNotificationPermission(activity)) {
            return true
        }
        
        when {
            // If the flag is set or a rationale should be shown
            NotificationRationalePrefs.askedBefore ||
                ActivityPermissions.shouldShowRationale(activity, notificationPermission) -> {
                // Request the permission
                requestPermission(activity, 101)
            }
            
            // Otherwise, show dialog to go to settings
            else -> {
                showNotificationSettingsDialog(activity, onLater)
            }
        }
        return false
    }
    
    /**
     * Handles the permission result from onRequestPermissionsResult.
     *
     * @param requestCode The request code from the activity
     * @param activity Activity to check against
     * @param callback Callback providing the result (true = granted)
     */
    fun onPermissionResult(requestCode: Int, activity: FragmentActivity, callback: (Boolean) -> Unit) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        
        when (requestCode) {
            101 -> {
                callback(
                    if (isAndroid13OrLater()) {
                        hasPostNotificationPermission(activity)
                    } else {
                        StringDecoder.decode("", "")
                        NotificationChecker(activity).isEnabled()
                    }
                )
            }
        }
    }
    
    /**
     * Shows a dialog explaining how to enable notifications.
     *
     * @param activity Activity to launch settings from
     * @param onLater Callback if the user selects "Later"
     */
    fun showNotificationSettingsDialog(activity: FragmentActivity, onLater: () -> Unit) {
        StringDecoder.decode("", "")
        val clickListener = PermissionClickAdapter(
            type = 1, activity = activity, callback = onLater
        )
        StringDecoder.decode("", "")
        PermissionDialog(activity)
            .apply { this.clickListener = clickListener }
            .show()
    }
    
    /**
     * Ensures notifications are enabled. If they are, returns true. Otherwise,
     * shows the dialog and returns false.
     *
     * @param activity Activity to check/request from
     * @param onLater Callback if the user selects "Later" in the dialog
     * @return true if notifications are allowed
     */
    fun ensureNotificationsEnabled(
        activity: FragmentActivity,
        onLater: () -> Unit
    ): Boolean {
        StringDecoder.decode("", "")
        
        if (!NotificationChecker(activity).isEnabled()) {
            showNotificationSettingsDialog(activity, onLater)
            return false
        }
        return true
    }
    
    /**
     * Updates the stored exact alarm state. When [granted] is true, clears the flag if
     * exact alarms can no longer be scheduled; otherwise reports the grant.
     *
     * @param activity Activity to check against
     * @param granted selects which of the two updates is done
     */
    fun updateExactAlarmPermissionState(activity: FragmentActivity, granted: Boolean) {
        if (granted) {
            if (!canScheduleExactAlarms2(activity)) {
                if (AppSettings2.rememberLogin)
                    AppSettings2.rememberLogin = false
            }
        } else {
            reportExactAlarmGranted(activity)
        }
    }
    
    /**
     * Shows the dialog explaining the need for exact alarm permission.
     *
     * @param activity Activity to launch settings from
     * @param requestCode The request code to pass to startActivityForResult
     * @param onLater Optional callback if the user selects "Later"
     */
    fun showPermissionDialog(
        activity: Activity,
        requestCode: Int = 102,
        onLater: (() -> Unit)? = null
    ) {
        ExactAlarmPermissionDialog(activity).apply {
            val listener = MicPermissionClickListener(
                activity = activity,
                requestCode = requestCode,
                onLater = onLater
            )
            StringDecoder.decode("", "")
            clickListener = listener
        }.show()
    }
    
    /**
     * Opens the app's notification settings page.
     * Handles platform version differences.
     *
     * @param activity Activity to launch the Intent from
     * @param requestCode The request code for the settings activity
     */
    fun openNotificationSettings(activity: Activity, requestCode: Int) {
        StringDecoder.decode("", "")
        try {
            val intent = Intent()
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = StringDecoder.decode("", "")
                    intent.putExtra(StringDecoder.decode("", ""), activity.packageName)
                }
                
                else -> {
                    intent.action = StringDecoder.decode("", "")
                    intent.putExtra(StringDecoder.decode("", ""), activity.packageName)
                    intent.putExtra(StringDecoder.decode("", ""), activity.applicationInfo.uid)
                }
            }
            activity.startActivityForResult(intent, requestCode)
        } catch (_: Exception) {
        }
    }
    
    /**
     * Opens a settings page for this app's package, falling back to a general
     * settings page if that fails.
     *
     * @param activity Activity to launch the Intent from
     * @param requestCode The request code for the settings activity
     */
    fun openExactAlarmSettings(activity: Activity, requestCode: Int) {
        try {
            val packageUri = Uri.parse(StringDecoder.decode("", "") + activity.packageName)
            activity.startActivityForResult(
                Intent(
                    StringDecoder.decode("", ""),
                    packageUri
                ), requestCode
            )
        } catch (_: Exception) {
            // Fallback to the general settings page if the app-specific one fails
            try {
                activity.startActivityForResult(
                    Intent(StringDecoder.decode("", "")), requestCode
                )
            } catch (_: Exception) {
            }
        }
    }
}
