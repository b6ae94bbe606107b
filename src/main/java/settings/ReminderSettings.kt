package settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** The bedtime reminder: bedtime and wake-up as "HH:mm", how many minutes before bedtime it comes. */
object ReminderSettings : l_2() {

    override fun e() = StringDecoder.decode("", "")

    var bedtimeOn by a(true, StringDecoder.decode("", ""))
    var bedtimeText by r("22:30", StringDecoder.decode("", ""))
    var wakeUpText by r("07:00", StringDecoder.decode("", ""))
    var bedtimeDelay by j(0, StringDecoder.decode("", ""))
    /** The id of the night that the last wake-up closed. */
    var lastWakeupId by k(0L, StringDecoder.decode("", ""))

    fun isBedtime() = bedtimeOn
    fun getBedtime(): String = bedtimeText
    fun getWakeUp(): String = wakeUpText
    fun getRemindBedtimeDelay(): Int = bedtimeDelay
    fun getWakeupId(): Long = lastWakeupId
}
