/*
 * Wraps an inflated activity_watch_setting view so its RowContainerView is reached without
 * repeated lookups.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import rowview.RowContainerView
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of activity_watch_setting: its row list. */
class ActivityWatchSettingBinding(private val rootView: View, val containerView: RowContainerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Finds container_view once inside the given view; nothing is inflated here.
         */
        @JvmStatic
        fun bind(view: View) = ActivityWatchSettingBinding(view, view.findViewById(R.id.container_view))
    }
}
