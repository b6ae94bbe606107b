/*
 * Wraps a PopupContent's view in a Dialog, and show() displays it later.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.view.View

/** What a popup shows. */
interface PopupContent {
    /**
     * Defaults to true, so Back dismisses the popup unless a content overrides this.
     */
    val cancelable: Boolean get() = true
    fun createView(context: Context): View
}

object PopupManager {
    fun create(context: Context, content: PopupContent): Dialog = Dialog(context).apply {
        setContentView(content.createView(context))
        setCancelable(content.cancelable)
    }

    fun show(popup: Dialog) = popup.show()
}
