/*
 * Keeps a guide step's ConstraintLayout root with its progress bar and progress text. bind looks
 * them up once, so callers read them as fields.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of its layout: the views that the code reads. */
class Guide5Binding(
    private val rootView: ConstraintLayout,
    val progressView: ProgressBar,
    val tvProgress: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java call bind on the class itself. A missing id throws
         * IllegalArgumentException through requireNotNull.
         */
        @JvmStatic
        fun bind(view: View) = Guide5Binding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.progressView)),
            requireNotNull(view.findViewById(R.id.tvProgress)),
        )
    }
}
