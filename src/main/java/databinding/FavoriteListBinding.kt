/*
 * Wraps the favourites page view and its ComposeView, the single child the code looks up.
 */
package databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** The tracker's favourites page (favorite_list). */
class FavoriteListBinding(private val root: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Finds compose_view once within the given view.
         */
        @JvmStatic
        fun bind(view: View) = FavoriteListBinding(view, view.findViewById(R.id.compose_view))
    }
}
