/*
 * Wraps an inflated activity_fcm_debug view so callers reach its RowContainerView without
 * searching by id again.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import rowview.RowContainerView
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of activity_fcm_debug: its row list. */
class ActivityFcmDebugBinding(private val rootView: View, val rowContainer: RowContainerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks up row_container once inside the given view; bind inflates nothing itself.
         */
        @JvmStatic
        fun bind(view: View) = ActivityFcmDebugBinding(view, view.findViewById(R.id.row_container))
    }
}
