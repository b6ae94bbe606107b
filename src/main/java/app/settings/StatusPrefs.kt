package app.settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

object StatusPrefs : l_2() {

    override fun e()
        = StringDecoder.decode("", "")

    private var keepAliveFlag by a(false, StringDecoder.decode("", ""))
    private var restartFlag by a(false, StringDecoder.decode("", ""))
    var isKeepAliveEnabled by a(false, StringDecoder.decode("", ""))
    var isRestartEnabled by a(false, StringDecoder.decode("", ""))
    private var enabledByDefault by a(true, StringDecoder.decode("", ""))
}
