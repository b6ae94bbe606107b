package toast

import android.app.Activity
import android.widget.Toast
import model.ToastMessage

/** The toast at the top of a screen that reports a result. */
object TopToast {
    fun create(activity: Activity, message: ToastMessage): Toast =
        Toast.makeText(activity, message.text, Toast.LENGTH_SHORT)

    fun show(toast: Toast) = toast.show()
}
