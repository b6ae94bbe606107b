/*
 * Waits half a second, starts the guide loading screen, applies a pair of enter and exit
 * transition resources, then finishes the calling activity.
 */
package zalnoren.bratenia.cyritro.sleep.watch.activity

import android.app.Activity
import kotlinx.coroutines.delay
import zalnoren.bratenia.cyritro.sleep.guide.GuideLoadingActivity

object ActivityFinisher {
    suspend fun finish(activity: Activity) {
        delay(500L)
        GuideLoadingActivity.Starter.start(activity)
        activity.overridePendingTransition(
            2130772025,
            2130772030
        )
        activity.finish()
    }
}
