/*
 * Keeps the guide_6_a_b step's views under a ConstraintLayout root: the targets container, five
 * GuideTargetView targets and an animation image, all found once in bind.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** View binding of guide_6_a_b: the views that the code reads. */
class Guide6ABBinding(
    private val rootView: ConstraintLayout,
    val llTargets: ViewGroup,
    val vS: GuideTargetView,
    val vL1: GuideTargetView,
    val vL2: GuideTargetView,
    val vL3: GuideTargetView,
    val vOther: GuideTargetView,
    val ivAnimation: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Each of the seven lookups goes through requireNotNull, so a layout lacking any id fails
         * here with IllegalArgumentException. A root other than a ConstraintLayout fails the cast
         * with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = Guide6ABBinding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.ll_targets)),
            requireNotNull(view.findViewById(R.id.v_s)),
            requireNotNull(view.findViewById(R.id.v_l1)),
            requireNotNull(view.findViewById(R.id.v_l2)),
            requireNotNull(view.findViewById(R.id.v_l3)),
            requireNotNull(view.findViewById(R.id.v_other)),
            requireNotNull(view.findViewById(R.id.iv_animation)),
        )
    }
}
