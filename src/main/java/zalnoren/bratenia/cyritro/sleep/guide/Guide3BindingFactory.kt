/*
 * Builds a Guide3Binding from a fragment's existing view by looking up each required child by id
 * in a fixed order, each lookup nested inside the success of the one before. The mutable id always
 * holds the id being tried, so when any lookup returns null, control falls out of the nest with
 * the missing view's id, which is turned into a resource name and thrown. It can only run while
 * the fragment has a view, because requireView throws otherwise. The root view must be a
 * ConstraintLayout or the cast fails.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import databinding.Guide3Binding
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import viewbinding.ViewLookup

/**
 * As a (Fragment) -> Guide3Binding function type, an instance can be passed anywhere such a
 * function is expected, such as a fragment's binding delegate.
 */
class Guide3BindingFactory : (Fragment) -> Guide3Binding {
    override fun invoke(fragment: Fragment): Guide3Binding {
        val rootView = fragment.requireView()
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var id = R.id.cvObjectiveHost
        // Example: if tvObjective2 is absent, the nest stops at that lookup with id still set to
        // R.id.tvObjective2, and that id is the one named in the exception.
        val cvObjectiveHost = ViewLookup.findChildViewById<ConstraintLayout>(id, rootView)
        if (cvObjectiveHost != null) {
            id = R.id.tvObjective0
            val tvObjective0 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
            if (tvObjective0 != null) {
                id = R.id.tvObjective1
                val tvObjective1 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                if (tvObjective1 != null) {
                    id = R.id.tvObjective2
                    val tvObjective2 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                    if (tvObjective2 != null) {
                        id = R.id.tvObjective3
                        val tvObjective3 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                        if (tvObjective3 != null) {
                            id = R.id.tvObjective4
                            val tvObjective4 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                            if (tvObjective4 != null) {
                                id = R.id.tvObjective5
                                val tvObjective5 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                                if (tvObjective5 != null) {
                                    // tvMsTitle and tvMsSubTitle only act as presence checks:
                                    // construction fails if either is missing, but neither is
                                    // passed to the binding.
                                    id = R.id.tvMsTitle
                                    val tvMsTitle = ViewLookup.findChildViewById<TextView>(id, rootView)
                                    if (tvMsTitle != null) {
                                        id = R.id.tvMsSubTitle
                                        val tvMsSubTitle = ViewLookup.findChildViewById<TextView>(id, rootView)
                                        if (tvMsSubTitle != null) {
                                            // The arguments must follow Guide3Binding's
                                            // constructor parameter order, since all but the root
                                            // share types and a swap would still compile.
                                            return Guide3Binding(
                                                rootView as ConstraintLayout,
                                                cvObjectiveHost,
                                                tvObjective0,
                                                tvObjective1,
                                                tvObjective2,
                                                tvObjective3,
                                                tvObjective4,
                                                tvObjective5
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
        // getResourceName returns the "package:type/entry" form, so the message identifies the
        // layout child that could not be found.
        val name: String = rootView.resources.getResourceName(id)
        throw NullPointerException(
            androidx.appcompat.property.d.b(
                "HmkecxNuASAAZSR1HnI2ZEV2JmVGICBpImhmSTU6IA==",
                "VFqi5xm1"
            ) + name
        )
    }
}
