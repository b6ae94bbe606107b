package compat

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.IBinder

/**
 * Helper for accessing features of [Bundle].
 */
@SuppressLint("NewApi")
object BundleCompat {
    /**
     * Inserts an IBinder value into the mapping of this Bundle, replacing
     * any existing value for the given key. Either key or value may be null.
     *
     * @param key the key, or null
     * @param value the IBinder object, or null
     */
    @JvmStatic
    fun putBinder(bundle: Bundle?, key: String?, value: IBinder?) {
        bundle!!.putBinder(key, value)
    }
}
