/*
 * Builds the binding for the step 4 guide screen by checking, in order, that the root view holds
 * bgGps as a switch and holds the texts tv1 and tv2. None of the found views are kept: on success,
 * only the root, cast to ConstraintLayout, goes into FragmentGuide4Binding. At the first missing
 * view, i holds that view's id, and the exception message ends with its resource name.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import zalnoren.bratenia.cyritro.sleep.R
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentGuide4Binding

class Guide4FragmentBinding : (Fragment) -> FragmentGuide4Binding {
    override fun invoke(fragment: Fragment): FragmentGuide4Binding {
        val view = fragment.requireView()
        var i = R.id.bgGps
        if (ViewBindings.findChildViewById<SwitchCompat>(view, R.id.bgGps) != null) {
            i =
                R.id.tv1
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv1) != null) {
                i = R.id.tv2
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv2) != null) {
                    return FragmentGuide4Binding(
                        view as ConstraintLayout
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException(
            androidx.appcompat.property.d.b(
                "DGlGc1puCiAHZRV1EXJTZHZ2WmUbID1pQGhrSSk6IA==",
                "BPR84Kml"
            ) + resourceName
        )
    }
}
