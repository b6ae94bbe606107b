package keepalive

import android.content.Context
import app.settings.AppSettings2

/** Whether the keep-alive service should bring the sleep monitor back: while keep-alive is on. */
object ServiceChecker {
    @JvmStatic
    fun shouldKeepAlive(context: Context): Boolean = AppSettings2.keepAlive
}
