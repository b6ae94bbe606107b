/*
 * Finds an activity's bottom navigation bar through the given lookup, with the signature
 * LazyProperty expects of its initializer.
 */
package app.viewutil

import android.app.Activity
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.bottomnav.BottomNavBar

class BottomNavLookup(
    private val viewLookup: ActivityViewLookup
) : (Activity, KProperty<*>) -> BottomNavBar {
    private val id = R.id.bottom_nav_bar
    /**
     * A missing view throws with the property name; a view of another type fails the cast.
     */
    override fun invoke(thisRef: Activity, property: KProperty<*>): BottomNavBar =
        viewLookup(thisRef, id) as BottomNavBar? ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}
