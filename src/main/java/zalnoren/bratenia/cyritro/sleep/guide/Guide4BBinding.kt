/*
 * Builds the view binding for the step 4B guide screen by looking up the required children of the
 * fragment's root view in a fixed order: bg, the primary and secondary action texts, tv1, tv2 and
 * tv_hint. The first lookup that returns null ends the chain, and the id it was looking for
 * becomes the resource name at the end of the exception message. bg and tv2 are only checked for
 * presence, while the root and the four other found views are passed to FragmentGuide4bBinding.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import zalnoren.bratenia.cyritro.sleep.R
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentGuide4bBinding

class Guide4BBinding : (Fragment) -> FragmentGuide4bBinding {
    override fun invoke(fragment: Fragment): FragmentGuide4bBinding {
        val view = fragment.requireView()
        // i always holds the id of the lookup being tried, so after a failed check it names the
        // missing view.
        var i = R.id.bg
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.bg) != null) {
            i = R.id.tv_action_primary
            val view1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_action_primary)
            if (view1 != null) {
                i = R.id.tv_action_secondary
                val view2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_action_secondary)
                if (view2 != null) {
                    i = R.id.tv1
                    val view3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv1)
                    if (view3 != null) {
                        i = R.id.tv2
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv2) != null) {
                            i = R.id.tv_hint
                            val view4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_hint)
                            if (view4 != null) {
                                return FragmentGuide4bBinding(view as ConstraintLayout, view1, view2, view3, view4)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException(
            androidx.appcompat.property.d.b(
                "DGlGc1puCiAHZRV1EXJTZHZ2WmUbID1pG2h3SR06IA==",
                "8sFRoWY6"
            ) + resourceName
        )
    }
}
