package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of its layout: the views that the code reads. */
class FragmentGuide4bBinding(
    private val rootView: ConstraintLayout,
    val tvActionPrimary: AppCompatTextView,
    val tvActionSecondary: AppCompatTextView,
    val tv1: TextView,
    val tvHint: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
