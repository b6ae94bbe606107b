/*
 * Gathers a question container, five GuideTargetView answers and a continue image from an inflated
 * layout, each looked up once in bind.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of its layout: the views that the code reads. */
class Guide3Binding2(
    private val rootView: ConstraintLayout,
    val guideQaLayout: ViewGroup,
    val guideQaLayout1: GuideTargetView,
    val guideQaLayout2: GuideTargetView,
    val guideQaLayout3: GuideTargetView,
    val guideQaLayout4: GuideTargetView,
    val guideQaLayout5: GuideTargetView,
    val guideQaContinue: ImageView,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout to match the cast in bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Searches only inside the given view, so sharing guide_qa_layout_1 to guide_qa_layout_5
         * with Guide2Binding's layout does not clash. Each id is required, and a missing one
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = Guide3Binding2(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.guide_qa_layout)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_1)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_2)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_3)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_4)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_5)),
            requireNotNull(view.findViewById(R.id.guide_qa_continue)),
        )
    }
}
