/*
 * Collects a container, six GuideTargetView options from option0 to option5, and an icon from an
 * inflated layout; bind finds each one once by its matching id.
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
class Guide1ABBinding(
    private val rootView: ConstraintLayout,
    val container: ViewGroup,
    val option0: GuideTargetView,
    val option1: GuideTargetView,
    val option2: GuideTargetView,
    val option3: GuideTargetView,
    val option4: GuideTargetView,
    val option5: GuideTargetView,
    val icon: ImageView,
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Casts the root to ConstraintLayout, which throws if the layout's root is another type.
         * It then requires all eight ids, throwing IllegalArgumentException on the first missing
         * one.
         */
        @JvmStatic
        fun bind(view: View) = Guide1ABBinding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.container)),
            requireNotNull(view.findViewById(R.id.option0)),
            requireNotNull(view.findViewById(R.id.option1)),
            requireNotNull(view.findViewById(R.id.option2)),
            requireNotNull(view.findViewById(R.id.option3)),
            requireNotNull(view.findViewById(R.id.option4)),
            requireNotNull(view.findViewById(R.id.option5)),
            requireNotNull(view.findViewById(R.id.icon)),
        )
    }
}
