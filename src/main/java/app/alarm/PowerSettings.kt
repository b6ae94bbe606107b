/*
 * Holds the recorder's settings on the device side: the sensitive-mode flag read from AppSettings,
 * a builder for a mono 16-bit microphone AudioRecord, and a store for the minute's average level
 * in the default shared preferences.
 */
package app.alarm

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.preference.PreferenceManager

/** The recorder's device-side settings: the sensitive mode, the microphone, the minute averages. */
object PowerSettings {
    private const val KEY_SENSITIVE = "sensitiveMode"
    private const val KEY_MINUTE_AVERAGE = "minuteAverage"

    @JvmStatic
    fun isSensitiveMode(): Boolean = app.settings.AppSettings.sensitiveMode

    /**
     * The caller must already hold RECORD_AUDIO. highRate picks 16 kHz over 8 kHz, and bufferSize
     * is passed on as it is.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun buildRecorder(context: Context, bufferSize: Int, highRate: Boolean): AudioRecord = AudioRecord(
        MediaRecorder.AudioSource.MIC,
        if (highRate) 16000 else 8000,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize
    )

    @JvmStatic
    fun saveMinuteAverage(context: Context, average: Double) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putFloat(KEY_MINUTE_AVERAGE, average.toFloat()).apply()
    }
}
