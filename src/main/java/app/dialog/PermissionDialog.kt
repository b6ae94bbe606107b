package app.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialog2.ActionClickListener
import app.dialog2.MultiActionClickListener
import zalnoren.bratenia.cyritro.sleep.R

class PermissionDialog(activity: Activity) : BaseDialog(activity) {
    private val contentView = layoutInflater.inflate(R.layout.sleep_notification_permission_dialog, null)
    var grantButton: AppCompatTextView? = null
    var laterButton: AppCompatTextView? = null
    var clickListener: View.OnClickListener? = null


    init {
        setContentView(contentView)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        view.apply {
            grantButton = findViewById(R.id.microphone_grant)
            laterButton = findViewById(R.id.microphone_later)
        }.also {
            grantButton?.setOnClickListener(ActionClickListener(this, 2))
            laterButton?.setOnClickListener(MultiActionClickListener(this, 2))

        }
        setCancelable(false)
    }
    override fun onStart() {
        super.onStart()
        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }
}
