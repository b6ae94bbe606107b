/*
 * Bundles an objective host, a background image and three GuideTargetView objectives, from
 * tvObjective0 to tvObjective2, all passed in by the caller; there is no bind helper.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** View binding of its layout: the views that the code reads. */
class Guide4ABBinding(
    private val rootView: ConstraintLayout,
    val tvObjectiveHost: LinearLayoutCompat,
    val ivGuideBg: ImageView,
    val tvObjective0: GuideTargetView,
    val tvObjective1: GuideTargetView,
    val tvObjective2: GuideTargetView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root from the constructor.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
