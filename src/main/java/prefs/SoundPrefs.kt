package prefs

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** The track last played from a music screen, and its place in that screen's list. */
object SoundPrefs : l_2() {
    override fun e() = StringDecoder.decode("", "")

    /** -1: none. */
    var lastMixId by k(-1L, StringDecoder.decode("", ""))
    var lastPosition by j(-1, StringDecoder.decode("", ""))

    fun getCurrentMixId(): Long = lastMixId

    /** When the sleep timer ends (ms); -1 while none is set. */
    var timerEnd by k(-1L, StringDecoder.decode("", ""))
    val instance get() = this
    fun getTimerEndTime(): Long = timerEnd
    fun setTimerEndTime(time: Long) { timerEnd = time }
    fun getCurrentPosition(): Int = lastPosition
}
