/*
 * Groups the low-battery tip dialog's views: root, background and close frames, top image and the
 * got-it text. The caller passes each one in; nothing is looked up here.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_lowbattery_tip: the views that LowBatteryTipDialog reads. */
class LowBatteryTipBinding(
    private val rootView: ConstraintLayout,
    val flBg: FrameLayout,
    val flLowbatteryTipClose: FrameLayout,
    val ivTopClickbg: AppCompatImageView,
    val tvGotIt: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
