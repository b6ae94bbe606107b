package compose

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import ui.setFragmentContent

object ComposeFragments {
    /** Shows the composable in the fragment's view, a ComposeView. */
    fun setContent(fragment: Fragment, content: @Composable () -> Unit) = fragment.setFragmentContent(content)
}
