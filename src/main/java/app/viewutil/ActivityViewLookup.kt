/*
 * Wraps Activity.findViewById as a function, returning null when the id is absent.
 */
package app.viewutil

import android.app.Activity
import android.view.View

object ActivityViewLookup : (Activity, Int) -> View? {
    override fun invoke(activity: Activity, id: Int): View? {
        return activity.findViewById(id)
    }

}
