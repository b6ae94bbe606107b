/*
 * Finds a view in a fragment's root view; throws NullPointerException when the fragment has no
 * view.
 */
package app.viewutil

import android.view.View
import androidx.fragment.app.Fragment

object FragmentViewLookup : (Fragment, Int) -> View? {
    override fun invoke(fragment: Fragment, id: Int): View? {
        return fragment.view!!.findViewById(id)
    }
}
