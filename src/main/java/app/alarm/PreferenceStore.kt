package app.alarm

import android.content.Context
import android.preference.PreferenceManager

/** The default shared preferences, read and written by key; a blank key names no preference. */
object PreferenceStore {
    @JvmStatic
    fun putFloat(context: Context, key: String, value: Float) {
        if (key.isEmpty()) return
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun getFloat(context: Context, key: String): Float =
        if (key.isEmpty()) 0f else PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, 0f)

    @JvmStatic
    fun getLong(context: Context, key: String, default: Long): Long =
        if (key.isEmpty()) default else PreferenceManager.getDefaultSharedPreferences(context).getLong(key, default)
}
