package base

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** After the monitor service reports a saved session, the main screen goes back to its home tab. */
class MainResetRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.selectHomeTab()
    }
}
