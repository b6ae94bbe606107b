package config

import app.config.ConfigPrefs

/** Remote configuration values by key, [default] when none is set. */
object RemoteConfigValues {
    @JvmStatic
    fun getRemoteValue(key: String, default: String): String = ConfigPrefs.getRemoteValue(key, default)
}
