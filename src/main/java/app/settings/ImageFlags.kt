package app.settings

import android.content.Context

/** Remembers which remote images have been loaded into the cache once. */
object ImageFlags {
    private const val FILE = "image_flags"

    fun getFlag(context: Context, key: String): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false)

    fun setFlag(context: Context, key: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply()
    }
}
