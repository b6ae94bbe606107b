/*
 * Says whether the context's locale is written right to left, through WindowUtils.
 */
package faq

import android.content.Context
import app.ui.WindowUtils

object RtlUtils {
    fun isRtlLocale(context: Context) = WindowUtils.isRtlLocale(context)
}
