package res

import android.content.Context
import android.graphics.Typeface
import app.action.FontLoader

/** The debug screens' font loader: a font resource, or the default typeface. */
object TypedValueCache {
    fun getFont(resId: Int, context: Context): Typeface = FontLoader.load(resId, context)

    fun getAsTypeface(resId: Int, context: Context): Typeface = getFont(resId, context)
}
