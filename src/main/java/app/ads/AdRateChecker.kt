/*
 * Decides at random whether an ad is shown for a place and format, comparing a roll against a
 * per-place, per-format rate read from the remote JSON under "ad_config_rate". It also logs failed
 * task results.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.config.ConfigPrefs
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.sleep.o0
import app.sleep.q0_2
import org.json.JSONObject

object AdRateChecker : o0, Continuation<Any, Any> {

    var instance: AdRateChecker? = null

    // Rate is out of 10000; a missing or unreadable config always shows the ad
    fun shouldShowAd(context: Context, place: String, format: String): Boolean {
        // The roll is in 0..9999, so a rate of 2500 shows the ad for rolls 0..2499, about a
        // quarter of calls. A rate of 0 never shows it, and any rate of 10000 or more always does.
        val rand = (Math.random() * 10_000).toInt()
        var rate = 10_000
        try {
            val config = ConfigPrefs.getRemoteValue("ad_config_rate", "{}")
            if (config.isNotEmpty()) {
                val obj = JSONObject(config)
                if (obj.has(place)) {
                    val jsonObj = (obj.getJSONObject(place))
                    rate = if (jsonObj.has(format)) {
                        (jsonObj.getInt(format))
                    } else {
                        10_000
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rand < rate
    }

    override fun then(task: Task<Any>): Any? {
        // A failed task is only logged, and the result is null whether or not it succeeded.
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    override fun zza(): Any {
        val values = q0_2.a_5
        return zzoj.zzJ()
    }

}
