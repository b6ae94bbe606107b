/*
 * Finds the toolbar view through any owner-and-id lookup, so one class works with both the
 * activity and fragment lookups.
 */
package app.viewutil

import android.view.View
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.R

class ToolbarLookup<T>(private val viewLookup: (T, Int) -> View?) : (T, KProperty<*>) -> View? {
    private val id = R.id.toolbar
    override fun invoke(thisRef: T, property: KProperty<*>): View? {
        return viewLookup(thisRef, id)
    }
}
