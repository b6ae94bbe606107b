package app.viewutil

import android.app.Activity
import android.view.View
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.R

class BottomNavLookup(
    private val viewLookup: ActivityViewLookup
) : (Activity, KProperty<*>) -> View {
    private val id = R.id.bottom_nav_bar
    override fun invoke(thisRef: Activity, property: KProperty<*>): View =
        viewLookup(thisRef, id) ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}
