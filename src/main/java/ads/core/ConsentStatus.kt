/*
 * Works out a yes/no status from a remote config value once, caches it in AppSettings.ringtone and
 * answers later calls from that cache. While deciding, it also writes a derived value to
 * AppSettings.wallpaperPath.
 */
package ads.core

import android.text.TextUtils
import app.settings.ConfigPrefs
import app.settings.AppSettings
import strings.StringDecoder

// ConsentStatus — 读取远程配置决定同意状态，并缓存到本地设置
class ConsentStatus private constructor() {

    companion object {
        val tagPrefix = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        val keyName = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        val keySalt = StringDecoder.decode("", "")
        val instance: ConsentStatus = ConsentStatus()

        /**
         * The remote lookup runs only while the cached status is empty; after the first call
         * stores a status, later calls only compare it.
         */
        fun isAllowed(): Boolean {
            val pref = AppSettings.instance
            var status = pref.ringtone
            if (TextUtils.isEmpty(status)) {
                val declined = StringDecoder.decode("", "")
                val accepted = StringDecoder.decode("", "")
                val remote = ConfigPrefs.getRemoteValue(keySalt, declined)
                val useDefault = try {
                    // A declined remote value, an accepted one (which stores tagPrefix) and any
                    // other value each write a different wallpaperPath.
                    pref.wallpaperPath = if (remote == declined) {
                        StringDecoder.decode("", "")
                    } else {
                        if (remote == accepted) tagPrefix else StringDecoder.decode("", "")
                    }
                    // useDefault is true when the remote value is empty, equals the declined
                    // value, or the block throws.
                    if (!TextUtils.isEmpty(remote)) declined == remote else true
                } catch (_: Exception) {
                    true
                }
                status = if (useDefault) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                val settings = AppSettings.instance
                StringDecoder.decode("", "")
                settings.ringtone = status
            }
            // Returns true only if the stored status equals this decoded value.
            return status == StringDecoder.decode("", "")
        }
    } // companion
}
