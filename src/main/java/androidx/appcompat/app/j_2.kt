package androidx.appcompat.app

import android.content.Context
import android.view.View

/** Alert-style dialog whose content view the subclass hands over through [d]. */
open class j_2(context: Context?, themeResId: Int) : android.app.AlertDialog(context, themeResId) {

    /** Sets [view] as the dialog's content. */
    open fun d(view: View) {
        setView(view)
    }
}
