package prefs

import android.content.Context
import android.content.SharedPreferences

/** The ad revenue that RevenueTracker adds up until it is large enough to report. */
object RevenuePrefs {
    var prefs: SharedPreferences? = null

    /** Keeps [total] under the key that RevenueTracker reads it from (hidden in the first commit, so blank). */
    fun save(context: Context, total: Float) {
        val store = prefs ?: context.getSharedPreferences("", 0).also { prefs = it }
        store.edit().putFloat("", total).apply()
    }
}
