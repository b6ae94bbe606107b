/*
 * A click on a rating-flow option toggles its selection in the adapter's itemHelper, then redraws
 * the list.
 */
package app.listener2

import android.view.View
import zalnoren.bratenia.cyritro.sleep.me.activity.InviteRatingFlowActivity

/**
 * 评分流程 - 选项点击监听器
 */
class SelectToggleListener(private val owner: InviteRatingFlowActivity.FlowAdapter,
                           private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.run {
            itemHelper.let { helper ->
                val current = helper.selectedPosition
                // Tapping the selected option clears the selection to -1, and tapping another
                // option moves it. previousPosition always takes the old value: with 2 selected,
                // tapping 5 gives previous 2 and selected 5.
                if (current == position) {
                    helper.previousPosition = current
                    helper.selectedPosition = -1
                } else {
                    helper.previousPosition = current
                    helper.selectedPosition = position
                }
            }
            // The whole list rebinds, so both the old and the new option redraw.
            notifyDataSetChanged()
        }
    }
}
