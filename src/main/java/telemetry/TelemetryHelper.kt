package telemetry

import android.content.Context
import android.provider.Settings

object TelemetryHelper {
    /** Whether the app runs on a Firebase Test Lab device, where ads play muted. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        Settings.System.getString(context.contentResolver, "firebase.test.lab") == "true"
}
