/*
 * Wraps the rating flow screen's root with its top bar, close button, feedback view and list, each
 * found by id in bind.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of activity_inviteratingflow. */
class InviteRatingFlowBinding(
    private val rootView: View,
    val topView: View,
    val ivCloseBtn: View,
    val sendFeedbackView: View,
    val recyclerview: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * There is no requireNotNull here, but a missing id still fails at once, on Kotlin's null
         * check of the constructor's non-null parameters.
         */
        @JvmStatic
        fun bind(view: View) = InviteRatingFlowBinding(view, view.findViewById(R.id.top_view),
            view.findViewById(R.id.iv_close_btn), view.findViewById(R.id.send_feedback_view), view.findViewById(R.id.recyclerview))
    }
}
