/*
 * Maps a sound level to a sleep stage by comparing it with a caller's threshold plus two offsets.
 * It also derives that level in decibels from 16-bit PCM samples. The offsets live in companion
 * fields shared by every caller, and constructing with a Context reloads them from the default
 * SharedPreferences. That construction must happen before classifyStage for stored values to take
 * effect; otherwise the defaults of 23, 3 and 23 apply. processAll calls E() on each k1 in list
 * order.
 */
package app.sleep

import android.content.Context
import android.preference.PreferenceManager
import strings.StringDecoder
import app.util.ValueUtil
import com.google.android.gms.internal.measurement.zzoy
import app.sleep.o0
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import xi.k1
import kotlin.math.log10

class SleepStageClassifier() : o0 {

    constructor(context: Context) : this() {
        try {
            // Each read falls back to the same default the field starts with. If a read throws,
            // the trace is printed and any field not yet assigned keeps its current value.
            subscribers = PreferenceManager.getDefaultSharedPreferences(context).getFloat(StringDecoder.decode("", ""), 23f)
            onThresholdChangedListener = PreferenceManager.getDefaultSharedPreferences(context).getFloat(StringDecoder.decode("", ""), 3f)
            mediaItems = PreferenceManager.getDefaultSharedPreferences(context).getFloat(StringDecoder.decode("", ""), 23f)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun zza(): Any? {
        return zzoy.zze()
    }

    companion object {
        var subscribers: Float = 23.0f
        /**
         * Offset above the threshold where DEEP ends and LIGHT begins.
         */
        var onThresholdChangedListener: Float = 3.0f
        /**
         * Offset above the threshold where LIGHT ends and AWAKE begins.
         */
        var mediaItems: Float = 23.0f
        /**
         * Alias that reads and writes subscribers.
         */
        var noiseBaseline: Float
            get() = subscribers
            set(value) {
                subscribers = value
            }
        /**
         * Built with the no-argument constructor, so it loads nothing from preferences.
         */
        val INSTANCE = SleepStageClassifier()

        fun classifyStage(float: Float, awakeThreshold: Int): Stages {
            // Values that ValueUtil.isEmpty flags are EMPTY before any comparison. With threshold
            // 30 and the default offsets, 32 is DEEP (below 33), 40 is LIGHT (33 up to 53), and 53
            // or more is AWAKE.
            return if (ValueUtil.isEmpty(float)) {
                Stages.EMPTY
            } else if (float < awakeThreshold + onThresholdChangedListener) {
                Stages.DEEP
            } else if (float >= awakeThreshold + onThresholdChangedListener && float < awakeThreshold + mediaItems) {
                Stages.LIGHT
            } else {
                Stages.AWAKE
            }
        }

        // Mean power of the samples in decibels
        fun computeLevelDb(buffer: ShortArray, shortsRead: Int): Float {
            // A zero count returns 0 instead of dividing by zero.
            if (shortsRead == 0) return 0f
            var sum = 0L
            // Each Short product is an Int of at most 2^30, summed into a Long. Only the first
            // shortsRead samples are read, so shortsRead must not exceed buffer.size.
            for (i in 0 until shortsRead) sum += buffer[i] * buffer[i]
            // The division truncates. Samples all at 100 give a mean of 10000 and 40 dB, while an
            // all-zero buffer makes log10(0) return negative infinity.
            val mean = sum / shortsRead
            return (10.0 * log10(mean.toDouble())).toFloat()
        }

        suspend fun processAll(steps: List<k1>) {
            // Runs each step to completion before starting the next; an exception stops the
            // remaining steps.
            for (step in steps) step.E()
        }
    }
}
