package androidx.appcompat.app

import android.content.Context
import android.view.View

/** The app's alert-style dialogs: the subclass hands its content view over through [setDialogView]. A dialog needs a context. */
open class j_2(context: Context?, themeResId: Int) : AlertDialog(requireNotNull(context), themeResId) {

    /** Sets [view] as the dialog's content. */
    open fun setDialogView(view: View) {
        setView(view)
    }
}
