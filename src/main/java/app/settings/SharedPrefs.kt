/*
 * Keeps one-way boolean flags in private SharedPreferences: getFlag reads a prefixed key that
 * defaults to false, and setFlag can only set it to true.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import strings.StringDecoder.decode

private val TAG = decode("", "")

fun Context.getPrefs(): SharedPreferences {
    return getSharedPreferences(decode("", ""), Context.MODE_PRIVATE)
}

public fun Context.getFlag(key: String): Boolean {
    return getPrefs().getBoolean(decode("", "") + key, false)
}

public fun Context.setFlag(key: String) {
    getPrefs().edit().putBoolean(decode("", "") + key, true).apply()
}
