package app.alarm

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** Remembers whether the notification permission was asked for before. */
object NotificationRationalePrefs : l_2(0) {
    override fun e(): String = StringDecoder.decode("", "")

    var askedBefore: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)
}
