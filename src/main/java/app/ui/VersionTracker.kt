/*
 * Records the local epoch day and app version code in the config preferences once, then reports
 * the stored value as a telemetry event during the first weeks after that day. saveVersionIfAbsent
 * writes the entry and then calls logVersionEvent, which caches the stored string and its parsed
 * day in storedVersion and storedDay for later calls. Errors are printed and swallowed rather than
 * thrown.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.alarm.DebugLogger
import app.config.ConfigPrefs
import app.sleep.FlagRegistry
import app.sleep.ValueSupplier
import app.telemetry.EventLogger
import strings.StringDecoder
import java.time.LocalDate
import java.time.ZoneId
import com.google.android.gms.internal.measurement.zzrp

object VersionTracker : ValueSupplier {
	@JvmField
	var lastCheckTime = -1L;


	@JvmStatic
	fun saveVersionIfAbsent(context: Context) {
		try {
			val prefs: SharedPreferences = ConfigPrefs.getPreferences(context)
			val VERSION_KEY = StringDecoder.decode("", "")
			// An existing entry ends the call, so the day and version from the first run are kept.
			if (prefs.contains(VERSION_KEY)) return

			val now = LocalDate.now().toEpochDay().toInt()
			val lastUpdate = now.toString()
			var currentVersionCode: Int = 0

			try {
				val pm: PackageManager = context.packageManager
				val pi: PackageInfo = pm.getPackageInfo(context.packageName, 0)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					// longVersionCode is narrowed to Int; if the package lookup fails, the code
					// stays 0.
					currentVersionCode = pi.longVersionCode.toInt()
				} else {
					@Suppress("DEPRECATION")
					currentVersionCode = pi.versionCode
				}
			} catch (e: PackageManager.NameNotFoundException) {
				e.printStackTrace()
			}
			val VersionInfoKey = (currentVersionCode).toString()

			// Stored as "<day>_<versionCode>"
			prefs.edit()
				.putString(StringDecoder.decode("", ""), lastUpdate + "_" + VersionInfoKey)
				.apply()

			logVersionEvent(context, StringDecoder.decode("", ""))
		} catch (t: Throwable) {
			t.printStackTrace()
		}
	}

	var storedVersion: String? = ""
	var storedDay: Int = -1

	@JvmStatic
	fun logVersionEvent(context: Context, paramName: String) {
		try {
			// Preferences are read only while the cache is empty; a missing or empty entry returns
			// without logging.
			if (storedVersion?.isEmpty() == true) {
				val key = StringDecoder.decode("", "")
				val value = ConfigPrefs.getPreferences(context).getString(key, "")
				if (value?.isEmpty() == true) return
				storedVersion = value
			}

			if (storedDay == -1) {
				// Parses the text before the first separator as the day; a non-numeric day throws
				// and is caught below, so nothing is logged.
				storedDay = storedVersion?.split(StringDecoder.decode("", ""))?.get(0)?.toInt() ?: -1
			}

			// Only reported within the first 35 days after the stored day
			if (storedDay != -1) {
				val now = LocalDate.now().toEpochDay().toInt()
				val firstInstallMillis = LocalDate.ofEpochDay(storedDay.toLong()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
				val currentMillis = LocalDate.ofEpochDay(now.toLong()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
				// Whole days between the two local midnights: with no clock change in between,
				// stored day 19000 and today 19036 give 36, which is over 35 and skips the event.
				val daysSinceInstall = ((currentMillis - firstInstallMillis) / (24L * 60L * 60L * 1000L)).toInt()

				if (daysSinceInstall > 35) return
			}


			val bundle: Bundle = Bundle()
			val KEY_VERSION = StringDecoder.decode("", "")
			bundle.putString(paramName, storedVersion)
			EventLogger.logEvent(context, KEY_VERSION, bundle, false)

			DebugLogger.getInstance().apply { log(StringDecoder.decode("", "") + paramName + StringDecoder.decode("", "") + storedVersion) }
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	@JvmStatic
	fun dpToPx(context: Context, dp: Float): Int {
		val scale: Float = context.resources.displayMetrics.density
		// Adding 0.5 rounds to nearest for positive values: 3 dp at density 2.625 is 7.875, plus
		// 0.5 gives 8.375, truncated to 8.
		return (dp * scale + 0.5f).toInt()
	}

	override fun get(): Any {
		val flags = FlagRegistry.allFlags
		return zzrp.zzc()
	}
}
