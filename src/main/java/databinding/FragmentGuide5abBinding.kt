/*
 * Bundles a preview image, a target container and six GuideTargetView choices, all passed in by
 * the caller; there is no bind helper.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** View binding of its layout: the views that the code reads. */
class FragmentGuide5abBinding(
    private val rootView: ConstraintLayout,
    val ivPreview: ImageView,
    val layoutTargets: ConstraintLayout,
    val targetBedtime: GuideTargetView,
    val targetSnoring: GuideTargetView,
    val targetLaughing: GuideTargetView,
    val targetWhining: GuideTargetView,
    val targetConversation: GuideTargetView,
    val targetOthers: GuideTargetView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root given to the constructor.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
