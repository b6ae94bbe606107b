/*
 * Gathers the background, pager, two images and content block of activity_guide_y4_iap from an
 * inflated view; its ids come from zalnoren.bratenia.cyritro.R.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import zalnoren.bratenia.cyritro.R

/** View binding of activity_guide_y4_iap: the views that the code reads. */
class ActivityGuideY4IapBinding(
    private val rootView: View,
    val bg: View,
    val viewPager: ViewPager,
    val iv1: ImageView,
    val ivClose: ImageView,
    val layoutContent: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is kept as a plain View; each child id must exist, or requireNotNull throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = ActivityGuideY4IapBinding(
            view,
            requireNotNull(view.findViewById(R.id.bg)),
            requireNotNull(view.findViewById(R.id.view_pager)),
            requireNotNull(view.findViewById(R.id.iv_1)),
            requireNotNull(view.findViewById(R.id.iv_close)),
            requireNotNull(view.findViewById(R.id.layout_content)),
        )
    }
}
