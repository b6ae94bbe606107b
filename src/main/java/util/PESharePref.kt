/*
 * Stores strings in one app-private SharedPreferences file.
 */
package util

import android.content.Context

/** The guide's small key-value store. */
object PESharePref {
    private const val NAME = "pe_share_pref"

    fun put(context: Context, key: String, value: String) {
        // apply() writes to disk asynchronously; the same key is overwritten.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
