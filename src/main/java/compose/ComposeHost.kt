package compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ComposeView
import zalnoren.bratenia.cyritro.sleep.R

object ComposeHost {
    /** Shows content in the host layout's compose_host view. */
    fun setContent(activity: Activity, content: @Composable () -> Unit) {
        activity.findViewById<ComposeView>(R.id.compose_host).setContent(content)
    }

    /** Shows content in a page whose view is a ComposeView. */
    fun setContent(fragment: Fragment, content: @Composable () -> Unit) {
        (fragment.requireView() as ComposeView).setContent(content)
    }
}
