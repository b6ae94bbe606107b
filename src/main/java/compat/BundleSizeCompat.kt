package compat

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * Helper for putting [Size], and [SizeF] values in a Bundle.
 */
@SuppressLint("NewApi")
object BundleSizeCompat {
    /**
     * Inserts a Size value into the mapping of this Bundle, replacing
     * any existing value for the given key. May be null.
     *
     * @param key a String, or null
     * @param value a Size object, or null
     */
    @JvmStatic
    fun putSize(bundle: Bundle?, key: String?, value: Size?) {
        bundle!!.putSize(key, value)
    }

    /**
     * Inserts a SizeF value into the mapping of this Bundle, replacing
     * any existing value for the given key. May be null.
     *
     * @param key a String, or null
     * @param value a SizeF object, or null
     */
    @JvmStatic
    fun putSizeF(bundle: Bundle?, key: String?, value: SizeF?) {
        bundle!!.putSizeF(key, value)
    }
}
