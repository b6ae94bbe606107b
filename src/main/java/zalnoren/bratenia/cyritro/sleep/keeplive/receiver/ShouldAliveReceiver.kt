package zalnoren.bratenia.cyritro.sleep.keeplive.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.keeplive.service.ShouldAliveService

/** The keep-alive wake-up (KeepAliveScheduler's alarm, screen events): brings the keep-alive service back while keep-alive is on. */
class ShouldAliveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!AppSettings2.keepAlive) return
        try {
            context.startService(Intent(context, ShouldAliveService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
