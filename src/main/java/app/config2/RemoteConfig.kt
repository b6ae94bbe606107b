/*
 * Reads remote settings through ConfigPrefs.getRemoteValue and turns them into a timeout, a retry
 * interval and an enabled flag. Each falls back to a fixed value when the result is empty or fails
 * to parse. Every key and log text is produced by StringDecoder.decode. Only the retry interval is
 * cached after its first read, and isDeviceExcluded uses Build fields alone.
 */
package app.config2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.config.ConfigPrefs
import logging.Logger
import strings.StringDecoder
import java.util.Locale

object RemoteConfig {
    val logTag = StringDecoder.decode("", "")

    val timeoutMinutesKey = StringDecoder.decode("", "")
    val timeoutSecondsKey = StringDecoder.decode("", "")
    val retryKey = StringDecoder.decode("", "")
    val enabledKey = StringDecoder.decode("", "")
    val hostKey = StringDecoder.decode("", "")
    val pathKey = StringDecoder.decode("", "")
    val versionKey = StringDecoder.decode("", "")
    val regionKey = StringDecoder.decode("", "")
    val tokenKey = StringDecoder.decode("", "")
    val sourceKey = StringDecoder.decode("", "")
    val modeKey = StringDecoder.decode("", "")
    val limitKey = StringDecoder.decode("", "")

    fun getDefaultTimeoutMillis(context: Context): Long {
        // 30 minutes as milliseconds, matching the "30" default. It is kept when parsing throws,
        // so "45" gives 2,700,000 but "abc" gives 1,800,000.
        var timeoutMillis = 1800000L
        try {
            val timeoutStr = ConfigPrefs.getRemoteValue(timeoutMinutesKey, 30.toString())
            Logger.tag(logTag).debug(StringDecoder.decode("", "") + timeoutStr)
            if (!TextUtils.isEmpty(timeoutStr)) {
                // the remote value is given in minutes
                timeoutMillis = timeoutStr!!.toInt() * 60 * 1000L
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return timeoutMillis
    }

    /**
     * -1 marks a value not yet read. The first call stores its result here, fallback included, and
     * later calls skip the lookup.
     */
    var cachedRetryIntervalMillis: Long = -1L

    fun getRetryIntervalMillis(context: Context): Long {
        if (cachedRetryIntervalMillis == -1L) {
            var retryMillis = 300000L
            try {
                val retryStr = ConfigPrefs.getRemoteValue(retryKey, 300000L.toString())
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryStr)
                if (!TextUtils.isEmpty(retryStr)) {
                    retryMillis = retryStr!!.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cachedRetryIntervalMillis = retryMillis
        }
        return cachedRetryIntervalMillis
    }

    fun isRemoteEnabled(): Boolean {
        // The decoded flag is both the lookup default and the value compared with. Getting the
        // default back means enabled, any other non-empty value means disabled, and an empty
        // result or an exception gives true.
        val enabledFlag = StringDecoder.decode("", "")
        try {
            val enabledStr = ConfigPrefs.getRemoteValue(enabledKey, enabledFlag)
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + enabledStr)
            if (!TextUtils.isEmpty(enabledStr)) {
                return enabledFlag == enabledStr
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    fun isDeviceExcluded(): Boolean {
        try {
            val manufacturer = Build.MANUFACTURER
            // A null brand compares as an empty string, and Locale.ROOT keeps the lowercasing
            // independent of the device language.
            val brand: String? = if (StringDecoder.decode("", "") == manufacturer) Build.BRAND else manufacturer
            if ((brand?.lowercase(Locale.ROOT) ?: "").contentEquals(StringDecoder.decode("", ""))) {
                return Build.MODEL.lowercase(Locale.ROOT).contains(StringDecoder.decode("", ""))
            }
        } catch (e: Exception) {
            // any failure counts as not excluded
        }
        return false
    }
}
