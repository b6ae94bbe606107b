/*
 * Runnable that, when run, shows a Pudding notice on the main activity, built from ShowTitleAction
 * with true and the given message.
 */
package app.listener

import com.zcy.pudding.Pudding
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import app.alarm.ShowTitleAction

class MainToastRunnable(private val activity: MainActivity, private val message: String) :
    Runnable {
    override fun run() {
        Pudding.create(activity, ShowTitleAction(true, message)).show()
    }
}
