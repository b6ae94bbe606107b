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

    private var adsPurchased by a(false, StringDecoder.decode("", ""))

    /** The purchase that removes the ads, once restored on this device. */
    fun hasPurchase() = adsPurchased
    fun setPurchased(value: Boolean) {
        adsPurchased = value
    }
}
