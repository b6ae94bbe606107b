/*
 * Keeps process-wide running totals and maps their average to a label. recordDuration adds each
 * positive value to two totals and two counters and logs the running average; reportQuality
 * averages by session count and looks up qualityLabel.
 */
package app.alarm

import logging.Logger
import strings.StringDecoder

object SleepDurationTracker {
    @JvmField
    val LOG_TAG = StringDecoder.decode("",  "")

    @JvmField
    var sessionCount = 0
    @JvmField
    var totalSeconds = 0L
    @JvmField
    var sampleCount = 0
    @JvmField
    var totalDuration: Long = 0L
    
    @JvmStatic
    fun recordDuration(sleepScore: Double) {
        if (sleepScore <= 0) return
        try {
            // toLong truncates fractions, so 7.9 adds 7.
            totalSeconds += sleepScore.toLong()
            sessionCount++
            totalDuration += sleepScore.toLong()
            sampleCount++
            Logger.forTag(LOG_TAG)
                .debug(StringDecoder.decode("", "") + sessionCount + " "+sleepScore + " "+(totalSeconds / sessionCount))
        } catch (error: Exception) {
        }
    }

    @JvmStatic
    fun reportQuality(): String {
        var quality = ""
        try {
            // Zero sessions give 0 rather than dividing by zero; the division is integer, so a
            // total of 25 over 2 sessions gives 12.
            val avg = if (sessionCount != 0) (totalSeconds / sessionCount) else 0
            val label = qualityLabel(avg.toInt())
            quality = label
            Logger.forTag(LOG_TAG).info(StringDecoder.decode("", "") + label)
        } catch (error: Exception) {

        }

        return quality
    }

    @JvmStatic
    fun qualityLabel(score: Int): String = when (score) {
        in 0..10 -> StringDecoder.decode("", "")
        in 11..20 -> StringDecoder.decode("", "")
        in 21..25 -> StringDecoder.decode("", "")
        in 26..30 -> StringDecoder.decode("", "")
        in 31..35 -> StringDecoder.decode("", "")
        in 36..40 -> StringDecoder.decode("", "")
        in 41..45 -> StringDecoder.decode("", "")
        in 46..50 -> StringDecoder.decode("", "")
        in 51..60 -> StringDecoder.decode("", "")
        in 61..70 -> StringDecoder.decode("", "")
        in 71..80 -> StringDecoder.decode("", "")
        else          -> StringDecoder.decode("", "")
    }
}
