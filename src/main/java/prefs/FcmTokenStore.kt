package prefs

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** The push service's registration token. */
object FcmTokenStore : l_2() {
    override fun e() = StringDecoder.decode("", "")

    var token by r("", StringDecoder.decode("", ""))
}
