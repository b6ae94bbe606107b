package app.action

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource, falling back on the default typeface where it can't be read. */
object FontLoader {

    fun load(resId: Int, context: Context): Typeface =
        try {
            ResourcesCompat.getFont(context, resId) ?: Typeface.DEFAULT
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

    fun loadFont(resId: Int, context: Context): Typeface = load(resId, context)
}
