/*
 * Bottom-anchored alert dialog that asks what to do with unsaved changes, offering save, save new
 * or discard. It inflates its own layout and keeps nullable references to its views. Each option
 * reports its choice through choiceListener, via listeners created with an action code of 0. The
 * companion instance slot is cleared when the dialog leaves the window.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.text.TextFormatter
import zalnoren.bratenia.cyritro.sleep.R

class UnsavedChangesDialog(context: Context) :
    androidx.appcompat.app.AlertDialog(context, R.style.PopUpDialog) {

    /**
     * Each view may be null if the layout lacks that id, which is why every use is a safe call.
     */
    val cancelButton: ImageView?
    val titleView: AppCompatTextView?
    val descView: AppCompatTextView?
    val quitSaveLayout: RelativeLayout?
    val saveNewLayout: RelativeLayout?
    val quitDiscardLayout: RelativeLayout?
    val quitSaveText: AppCompatTextView?
    val quitDiscardText: AppCompatTextView?
    var choiceListener: ((Int) -> Unit)? = null

    init {
        // Forces a non-null window; the constructor throws if the dialog has none.
        window!!.setGravity(Gravity.BOTTOM)
        val view = layoutInflater.inflate(R.layout.dialog_custom_save_layout,null)
        cancelButton = view.findViewById(R.id.tv_cancel_button)
        titleView = view.findViewById(R.id.tv_title)
        descView = view.findViewById(R.id.tv_customsave_desc)
        quitSaveLayout = view.findViewById(R.id.rl_quit_and_save)
        saveNewLayout = view.findViewById(R.id.rl_save_new)
        quitDiscardLayout = view.findViewById(R.id.rl_quit_discard)
        quitSaveText = view.findViewById(R.id.tv_quit_save)
        quitDiscardText = view.findViewById(R.id.tv_quit_discard)
        // Must run after every field is assigned. The setView override wires listeners through
        // safe calls, so any field still null at this point would silently get no listener.
        setView(view)
    }

    override fun setView(view: View) {
        super.setView(view)
        cancelButton?.setOnClickListener(NumberPickerClickListener(this,0))
        val desc = context.getString(R.string.unsaved_changes_deal_format)
        descView?.setText(TextFormatter.format(desc))
        // Cancelling the dialog, for example with back, goes through DismissOnCancelListener
        // rather than any of the choice listeners.
        setOnCancelListener(DismissOnCancelListener(this))
        quitSaveLayout?.setOnClickListener(ActionClickListener(this,0))
        saveNewLayout?.setOnClickListener(MultiActionClickListener(this,0))
        quitDiscardLayout?.setOnClickListener(ActionClickListener2(this,0))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        instance = null
    }

    /**
     * Writes the resolved string into the custom title view instead of the dialog's own title.
     */
    override fun setTitle(title: Int) {
        titleView?.setText(context.getString(title))
    }

    companion object {
        var instance: UnsavedChangesDialog? = null
    }

}
