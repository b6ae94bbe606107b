package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of its layout: the views that the code reads. */
class ActivityGuideBinding(
    private val rootView: ConstraintLayout,
    val viewPager: ViewPager,
    val nextButton: TextView,
    val skipButton: TextView,
    val animView: ImageView,
    val llLayout: LinearLayout,
    val layoutBottom: LinearLayout,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityGuideBinding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.viewPager)),
            requireNotNull(view.findViewById(R.id.nextButton)),
            requireNotNull(view.findViewById(R.id.skipButton)),
            requireNotNull(view.findViewById(R.id.animView)),
            requireNotNull(view.findViewById(R.id.llLayout)),
            requireNotNull(view.findViewById(R.id.layoutBottom)),
            requireNotNull(view.findViewById(R.id.progressBar)),
        )
    }
}
