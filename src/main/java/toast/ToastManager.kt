package toast

import android.app.Activity
import android.widget.Toast
import message.ToastContent

/** The toast at the top of a screen that reports a result. */
object ToastManager {
    object Factory {
        fun create(activity: Activity, content: ToastContent): Toast =
            Toast.makeText(activity, content.text, Toast.LENGTH_SHORT)
    }

    fun create(activity: Activity, content: ToastContent): Toast = Factory.create(activity, content)

    fun show(toast: Toast) = toast.show()
}
