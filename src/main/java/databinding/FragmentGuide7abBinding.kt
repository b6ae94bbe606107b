/*
 * Bundles the option row, a nested title-bar binding, two targets, an image, a check icon, a
 * target container and a RecyclerView picker for fragment_guide7ab, all passed in by the caller.
 * The constructor takes secondTarget before firstTarget, so callers that pass arguments by
 * position must keep that order.
 */
package databinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** View binding of fragment_guide7ab: the views that the code reads. */
class FragmentGuide7abBinding(
    private val rootView: ConstraintLayout,
    val thirdOption: ConstraintLayout,
    val titleBar: LayoutGuideTitleBinding,
    val optionsLayout: ConstraintLayout,
    val secondTarget: GuideTargetView,
    val firstTarget: GuideTargetView,
    val guideImage: ImageView,
    val thirdOptionCheck: AppCompatImageView,
    val targetContainer: LinearLayoutCompat,
    val picker: RecyclerView,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
