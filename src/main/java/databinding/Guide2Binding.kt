/*
 * Gathers a help container, eight GuideTargetView answers from guideQaLayout1 to guideQaLayout8,
 * and a continue image from an inflated layout, finding each one once in bind.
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
class Guide2Binding(
    private val rootView: ConstraintLayout,
    val needHelpLayout: ViewGroup,
    val guideQaLayout1: GuideTargetView,
    val guideQaLayout2: GuideTargetView,
    val guideQaLayout3: GuideTargetView,
    val guideQaLayout4: GuideTargetView,
    val guideQaLayout5: GuideTargetView,
    val guideQaLayout6: GuideTargetView,
    val guideQaLayout7: GuideTargetView,
    val guideQaLayout8: GuideTargetView,
    val guideContinue: ImageView,
) : ViewBinding {
    /**
     * Returns the root as ConstraintLayout, the type that bind casts it to.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The ids guide_qa_layout_1 to guide_qa_layout_5 are also used by Guide3Binding2; each
         * bind searches only the view it is given, so the two layouts do not clash. Every id is
         * required, so a missing one throws IllegalArgumentException, and a root that is not a
         * ConstraintLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = Guide2Binding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.need_help_layout)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_1)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_2)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_3)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_4)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_5)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_6)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_7)),
            requireNotNull(view.findViewById(R.id.guide_qa_layout_8)),
            requireNotNull(view.findViewById(R.id.guide_continue)),
        )
    }
}
