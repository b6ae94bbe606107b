/*
 * Forwards color, drawable and permission lookups to ContextCompat, which uses the right platform
 * call for the running API level.
 */
package app.context

import android.content.Context
import androidx.core.content.ContextCompat

object ColorResolver {
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    fun getDrawable(context: Context, resId: Int) = ContextCompat.getDrawable(context, resId)

    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
