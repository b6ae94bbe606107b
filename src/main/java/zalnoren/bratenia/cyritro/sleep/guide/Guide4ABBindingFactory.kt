/*
 * Builds a Guide4ABBinding from a fragment's existing view by looking up its required children one
 * at a time, each lookup running only if the one before succeeded. The id variable is updated
 * before each lookup, so the first child found missing is named in the thrown
 * NullPointerException. requireView must succeed, and the root must be a ConstraintLayout for the
 * cast.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import databinding.Guide4ABBinding
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import viewbinding.ViewLookup

class Guide4ABBindingFactory : (Fragment) -> Guide4ABBinding
{
    override fun invoke(fragment: Fragment): Guide4ABBinding
    {
        val rootView = fragment.requireView()
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var id = R.id.tvObjectiveHost
        // If ivGuideBg is missing, for example, id still holds R.id.ivGuideBg when the nest is
        // left, and that name goes into the message.
        val tvObjectiveHost = ViewLookup.findChildViewById<LinearLayoutCompat>(id, rootView)
        if (tvObjectiveHost != null) {
            id = R.id.ivGuideBg
            val ivGuideBg = ViewLookup.findChildViewById<ImageView>(id, rootView)
            if (ivGuideBg != null) {
                id = R.id.tvObjective0
                val tvObjective0 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                if (tvObjective0 != null) {
                    id = R.id.tvObjective1
                    val tvObjective1 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                    if (tvObjective1 != null) {
                        id = R.id.tvObjective2
                        val tvObjective2 = ViewLookup.findChildViewById<GuideTargetView>(id, rootView)
                        if (tvObjective2 != null) {
                            // tvMsSubTitle must be present for construction to succeed, but it is
                            // not passed to the binding.
                            id = R.id.tvMsSubTitle
                            val tvMsSubTitle = ViewLookup.findChildViewById<TextView>(id, rootView)
                            if (tvMsSubTitle != null) {
                                // The argument order must match Guide4ABBinding's constructor,
                                // since the three GuideTargetView arguments could be swapped
                                // without a compile error.
                                return Guide4ABBinding(
                                    rootView as ConstraintLayout,
                                    tvObjectiveHost,
                                    ivGuideBg,
                                    tvObjective0,
                                    tvObjective1,
                                    tvObjective2
                                )
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null, and id then holds the id of that
        // missing view.
        val name: String = rootView.resources.getResourceName(id)
        throw NullPointerException(
            androidx.appcompat.property.d.b(
                "DGlGc1puCiAHZRV1EXJTZHZ2WmUbID1pHmhnSTw6IA==",
                "pn8EjGxO"
            ) + name
        )
    }
}
