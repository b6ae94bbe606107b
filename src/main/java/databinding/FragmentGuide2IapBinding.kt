package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.R

/** View binding of fragment_guide2_iap: the views that the code reads. */
class FragmentGuide2IapBinding(
    private val rootView: View,
    val tvDesc: TextView,
    val layoutContent: View,
    val layoutImages: Images,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The included block of two pictures, one over the other. */
    class Images(val ivImage1: ImageView, val ivImage2: ImageView)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentGuide2IapBinding(
            view,
            requireNotNull(view.findViewById(R.id.tv_desc)),
            requireNotNull(view.findViewById(R.id.layout_content)),
            Images(requireNotNull(view.findViewById(R.id.iv_image1)), requireNotNull(view.findViewById(R.id.iv_image2))),
        )
    }
}
