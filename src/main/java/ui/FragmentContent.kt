package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** Shows the composable in the fragment's view, a ComposeView. */
fun Fragment.setFragmentContent(content: @Composable () -> Unit) {
    (view as ComposeView).setContent(content)
}
