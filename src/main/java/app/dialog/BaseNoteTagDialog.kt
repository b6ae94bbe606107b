package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity

/**
 * The new-tag dialog: an input and a save button. Once shown it opens the keyboard; [location]
 * holds the dialog's place on screen, which it keeps current as the keyboard moves it.
 */
open class BaseNoteTagDialog(owner: DealNoteTagActivity) : Dialog(owner, R.style.PopUpDialog),
    View.OnLayoutChangeListener {

    val location = IntArray(2)
    var offset = 0
    val inputManager = owner.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    init {
        setContentView(R.layout.dialog_deal_note_tag)
    }

    override fun show() {
        super.show()
        Handler(Looper.getMainLooper()).post(DialogTask(this, 0))
    }

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.getLocationOnScreen(location)
    }
}
