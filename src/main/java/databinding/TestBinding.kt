/*
 * Wraps a screen's root and the RecyclerView found under id recyclerView.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of the statistics test screen: its list. */
class TestBinding(private val rootView: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Without requireNotNull, a missing id fails on the constructor's non-null parameter.
         */
        @JvmStatic
        fun bind(view: View) = TestBinding(view, view.findViewById(R.id.recyclerView))
    }
}
