package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.alarm.SleepUtils
import app.dialog2.ActionClickListener2
import app.dialog2.DialogActionClickListener
import app.dialog2.ViewClickListener
import app.text.TextFormatter
import zalnoren.bratenia.cyritro.sleep.R

class ShortNoteDialog(context: Context) : AlertDialog(context, R.style.PopUpDialog) {
    private var contentView: TextView?
    private var closeButton: FrameLayout?
    private var quitSaveLayout: RelativeLayout?
    private var quitDiscardLayout: RelativeLayout?
    private var resumeLayout: RelativeLayout?
    var clickListener: View.OnClickListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        window!!.setGravity(Gravity.BOTTOM)
        val dialogLayout = layoutInflater.inflate(R.layout.sleep_short_dialog, null)

        contentView = dialogLayout.findViewById(R.id.tv_take_note_content)
        closeButton = dialogLayout.findViewById(R.id.click_id_about_smart_alarm_close)
        quitSaveLayout = dialogLayout.findViewById(R.id.rl_quit_and_save)
        quitDiscardLayout = dialogLayout.findViewById(R.id.rl_quit_and_discard)
        resumeLayout = dialogLayout.findViewById(R.id.rl_resume_tracking)
        setView(dialogLayout)
    }

    override fun setView(view: View) {
        super.setView(view)
        closeButton?.setOnClickListener(ActionClickListener2(this, 2))
        val str = context.getString(R.string.short_wake_tip)
        contentView?.setText(
            TextFormatter.fromHtml(
                String.format(
                    str,
                    SleepUtils.formatNumber(30) + " " + context.getString(R.string.min)
                )
            )
        )

        quitSaveLayout?.setOnClickListener(ViewClickListener(this, 2))
        quitDiscardLayout?.setOnClickListener(DialogActionClickListener(this, 2))
        resumeLayout?.setOnClickListener(DialogClickForwarder(this))
        setOnCancelListener(DialogCancelForwarder(this))
    }

}
