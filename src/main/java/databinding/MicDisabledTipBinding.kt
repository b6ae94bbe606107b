/*
 * Groups the microphone-disabled tip dialog's views: root, two inner layouts of the
 * can't-find-problem area, background frame, image, content text and got-it text. The caller
 * passes each one in.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_micdisabled_tip: the views that MicDisabledTipDialog reads. */
class MicDisabledTipBinding(
    private val rootView: ConstraintLayout,
    val clCantFindProblem: ConstraintLayout,
    val ctlCantFindProblem: ConstraintLayout,
    val flBg: FrameLayout,
    val ivFindProblem: AppCompatImageView,
    val tvFindContent: AppCompatTextView,
    val tvGotIt: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
