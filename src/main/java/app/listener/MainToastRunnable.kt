package app.listener

import com.zcy.pudding.Pudding
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import utils.TipConfig

class MainToastRunnable(private val activity: MainActivity, private val message: String) :
    Runnable {
    override fun run() {
        Pudding.f(Pudding.a_2.a(activity, TipConfig(true, message)))
    }
}
