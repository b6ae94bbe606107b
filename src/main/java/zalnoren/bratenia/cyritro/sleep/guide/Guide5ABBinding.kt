/*
 * Builds the binding for the step 5AB guide screen: a preview image above a target container with
 * six GuideTargetView choices. Each child is looked up from the fragment's root view in turn, and
 * the first null result ends the chain with a NullPointerException whose message ends in the
 * missing view's resource name. tv2 must exist but is not passed on; the root, the preview, the
 * container and the six targets are.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import zalnoren.bratenia.cyritro.sleep.R
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentGuide5abBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

class Guide5ABBinding : (Fragment) -> FragmentGuide5abBinding {
    override fun invoke(fragment: Fragment): FragmentGuide5abBinding {
        val view = fragment.requireView()
        // i is moved to each id just before its lookup; for example, if targetWhining is missing,
        // i is still R.id.targetWhining when control falls through to the throw.
        var i = R.id.iv_preview
        val view1 = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_preview)
        if (view1 != null) {
            i = R.id.layout_targets
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_targets)
            if (layout != null) {
                i = R.id.targetBedtime
                val view2 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetBedtime)
                if (view2 != null) {
                    i = R.id.targetSnoring
                    val view3 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetSnoring)
                    if (view3 != null) {
                        i = R.id.targetLaughing
                        val view4 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetLaughing)
                        if (view4 != null) {
                            i = R.id.targetWhining
                            val view5 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetWhining)
                            if (view5 != null) {
                                i = R.id.targetConversation
                                val view6 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetConversation)
                                if (view6 != null) {
                                    i = R.id.targetOthers
                                    val view7 = ViewBindings.findChildViewById<GuideTargetView>(view, R.id.targetOthers)
                                    if (view7 != null) {
                                        i = R.id.tv2
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv2) != null) {
                                            // The root must be a ConstraintLayout; any other root
                                            // type makes this cast throw ClassCastException rather
                                            // than the NullPointerException below.
                                            return FragmentGuide5abBinding(
                                                view as ConstraintLayout, view1, layout, view2, view3,
                                                view4, view5, view6, view7
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full package:type/name form.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException(
            androidx.appcompat.property.d.b(
                "DGlGc1puCiAHZRV1EXJTZHZ2WmUbID1pHWh0SSw6IA==",
                "ixDriThA"
            ) + resourceName
        )
    }
}
