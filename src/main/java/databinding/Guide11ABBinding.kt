package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of its layout: the views that the code reads. */
class Guide11ABBinding(
    private val rootView: ConstraintLayout,
    val button: ImageView,
    val percentText: TextView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = Guide11ABBinding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.button)),
            requireNotNull(view.findViewById(R.id.percentText)),
            requireNotNull(view.findViewById(R.id.progressBar)),
        )
    }
}
