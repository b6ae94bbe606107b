package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import zalnoren.bratenia.cyritro.sleep.R

/** Shows the composable in the fragment's view, a ComposeView. */
fun Fragment.setFragmentContent(content: @Composable () -> Unit) {
    (view as ComposeView).setContent(content)
}

/** Shows the composable in the page's compose_view. */
fun Fragment.setContent(content: @Composable () -> Unit) {
    requireView().findViewById<ComposeView>(R.id.compose_view).setContent(content)
}
