/*
 * Runnable that restarts the app from the general settings screen. It prepares AppRestarter,
 * starts SplashActivity and kills the current process. Any Exception along the way is caught and
 * printed.
 */
package app.listener2

import android.content.Context
import android.content.Intent
import android.os.Process
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity
import strings.StringDecoder
import lifecycle.AppRestarter

class RestartAppTask(private val activity: GenralSettingActivity, appContext: GenralSettingActivity) : Runnable {

    /**
     * Used only as the Context for startActivity. The Intent itself is built with activity.
     */
    private val appContext: Context = appContext

    override fun run() {
        try {
            AppRestarter.prepareRestart()
            appContext.startActivity(Intent(activity, SplashActivity::class.java))
            Process.killProcess(Process.myPid())
            System.exit(0)
            throw RuntimeException(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
