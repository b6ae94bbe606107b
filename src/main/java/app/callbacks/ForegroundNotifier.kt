package app.callbacks

import android.app.Notification
import android.app.Service
import android.os.Build

object ForegroundNotifier {
    /** Puts the service in the foreground; a type below 0 means none is given. */
    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) {
        if (type >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(id, notification, type)
        } else {
            service.startForeground(id, notification)
        }
    }
}
