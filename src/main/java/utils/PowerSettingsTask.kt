package utils

import android.content.Context
import android.os.PowerManager
import logging.Logger
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** After a session stopped in the background: notes whether battery optimisation may stop the next one. */
class PowerSettingsTask {
    fun run() {
        val context = SleepApplication.appContext ?: return
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(context.packageName)) {
            Logger.tag("PowerSettingsTask").log("battery optimisation is on")
        }
    }
}
