package util

import android.content.Context
import android.view.View

object LanguageHelper {
    /** Whether the context's language reads right to left. */
    fun isRtl(context: Context): Boolean = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
