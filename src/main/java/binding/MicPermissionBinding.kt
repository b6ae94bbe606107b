package binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_micpermission_setting_tip: the view that MicPermissionTipDialog reads. */
class MicPermissionBinding(
    private val rootView: ConstraintLayout,
    val tvGoSettings: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
