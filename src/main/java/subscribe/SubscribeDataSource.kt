package subscribe

import android.app.Activity
import android.widget.Toast
import util.ToastData

/** The toast that reports a subscription's result. */
object SubscribeDataSource {
    fun create(activity: Activity, data: ToastData): Toast = Toast.makeText(activity, data.text, Toast.LENGTH_SHORT)

    fun show(toast: Toast) = toast.show()
}
