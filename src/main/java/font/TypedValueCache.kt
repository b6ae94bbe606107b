/*
 * Caches fonts by resource id so each font is loaded once.
 */
package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Fonts by resource id, loaded once. */
object TypedValueCache {
    private val fonts = HashMap<Int, Typeface?>()

    /**
     * getOrPut loads on a miss, and a null result is loaded again on the next call.
     */
    fun getFont(id: Int, context: Context): Typeface? = fonts.getOrPut(id) { ResourcesCompat.getFont(context, id) }
}
