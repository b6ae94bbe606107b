/*
 * Runnable that moves from the sleep loading screen to the sleep screen with a zoom transition,
 * then finishes the loading screen so it is no longer on the back stack.
 */
package app.listener

import android.content.Intent
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepLoadingActivity

class StartSleepActivityRunnable(private val activity: SleepLoadingActivity) : Runnable {
    override fun run() {
        (activity as SleepLoadingActivity).startActivity(
            Intent(
                activity,
                SleepActivity::class.java
            )
        )
        // This call must come right after startActivity so the zoom animations replace the default
        // transition.
        activity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out)
        activity.finish()
    }
}
