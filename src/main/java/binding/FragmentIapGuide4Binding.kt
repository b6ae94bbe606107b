package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_iap_guide4: the views that the code reads. */
class FragmentIapGuide4Binding(val rootLayout: ConstraintLayout) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentIapGuide4Binding(view as ConstraintLayout)
    }
}
