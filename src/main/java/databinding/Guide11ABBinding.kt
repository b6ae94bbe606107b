/*
 * Gives callers the three views of guide_11_ab directly, each found once when bind runs.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of guide_11_ab: the analysis step's button, percent text and bar. */
class Guide11ABBinding(private val rootView: View, val button: View, val percentText: TextView, val progressBar: ProgressBar) :
    ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Searches for button, percentText and progressBar inside the given view; each id matches
         * its field name.
         */
        @JvmStatic
        fun bind(view: View) = Guide11ABBinding(
            view, view.findViewById(R.id.button), view.findViewById(R.id.percentText), view.findViewById(R.id.progressBar)
        )
    }
}
