/*
 * Bundles an objective host and six GuideTargetView objectives, from tvObjective0 to tvObjective5,
 * all passed in by the caller; there is no bind helper.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** View binding of its layout: the views that the code reads. */
class Guide3Binding(
    private val rootView: ConstraintLayout,
    val cvObjectiveHost: ConstraintLayout,
    val tvObjective0: GuideTargetView,
    val tvObjective1: GuideTargetView,
    val tvObjective2: GuideTargetView,
    val tvObjective3: GuideTargetView,
    val tvObjective4: GuideTargetView,
    val tvObjective5: GuideTargetView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given as rootView.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
