package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of layout_guide_title: the views that the code reads. */
class LayoutGuideTitleBinding(private val rootView: View, val titleText: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutGuideTitleBinding(view, requireNotNull(view.findViewById(R.id.titleText)))
    }
}
