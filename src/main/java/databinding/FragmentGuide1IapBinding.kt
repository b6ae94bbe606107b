/*
 * Keeps the circle picker and options block of fragment_guide1_iap, both found by ids from
 * zalnoren.bratenia.cyritro.R.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.R

/** View binding of fragment_guide1_iap: the views that the code reads. */
class FragmentGuide1IapBinding(private val rootView: View, val circlePicker: View, val layoutOptions: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each id is required, so a missing one throws IllegalArgumentException during bind.
         */
        @JvmStatic
        fun bind(view: View) = FragmentGuide1IapBinding(
            view,
            requireNotNull(view.findViewById(R.id.circle_picker)),
            requireNotNull(view.findViewById(R.id.layout_options)),
        )
    }
}
