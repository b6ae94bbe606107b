/*
 * Holds the views of the charging-tip dialog's layout, as a generated view binding would: the root
 * ConstraintLayout, the background and close frames, and the two text buttons.
 */
package app.databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_charging_tip: the views that ChargingTipDialog reads. */
class ChargingTipBinding(
    private val rootView: ConstraintLayout,
    val flBg: FrameLayout,
    val flChargingTipClose: FrameLayout,
    val tvGotIt: AppCompatTextView,
    val tvRemindMeAnymore: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
