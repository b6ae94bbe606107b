/*
 * Shows a non-cancelable sheet with grant and later buttons, which are wired when init sets the
 * content view. The later button goes through DialogClickHandler mode 0, which calls clickListener
 * if it is set and then dismisses. The grant button goes to GuideClickHandler mode 1. Each start
 * expands the sheet and turns off dragging.
 */
package app.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.guide.GuideClickHandler
import zalnoren.bratenia.cyritro.sleep.R

class ExactAlarmPermissionDialog(context: Activity) : BaseDialog(context) {
    var grantButton: AppCompatTextView? = null
    var laterButton: AppCompatTextView? = null
    /**
     * Set this before the later button is tapped if the dialog should report that choice.
     */
    var clickListener: View.OnClickListener? = null

    init {
        val view = layoutInflater.inflate(R.layout.sleep_exactalarm_permission_dialog, null)
        setContentView(view)
    }

    override fun onStart() {
        super.onStart()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        grantButton = view.findViewById(R.id.microphone_grant)
        laterButton = view.findViewById(R.id.microphone_later)
        grantButton?.setOnClickListener(GuideClickHandler(this, 1))
        laterButton?.setOnClickListener(DialogClickHandler(this, 0))
        setCancelable(false)
    }

    companion object {
        val DEFAULT_FLAG = 0
    }
}
