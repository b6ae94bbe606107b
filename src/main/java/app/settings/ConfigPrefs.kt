package app.settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

object ConfigPrefs : l_2() {

    override fun e()
        = StringDecoder.decode("", "")

    var pendingFlag by a(false, StringDecoder.decode("", ""))
    var reminderFlag by a(false, StringDecoder.decode("", ""))
    var exactAlarmFlag by a(false, StringDecoder.decode("", ""))
    var isExactAlarmEnabled by a(true, StringDecoder.decode("", ""))

    /** A remotely configured value; no remote configuration is reachable, so [default] holds. */
    @JvmStatic
    fun getRemoteValue(key: String, default: String): String = default
}
