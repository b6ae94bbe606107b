/*
 * Runnable that hides the main activity's overlay by calling setOverlayVisible(false) when it
 * runs.
 */
package app.listener

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

class MainHideRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.setOverlayVisible(false)
    }
}
