package base

import app.guide.GdprState
import kotlinx.coroutines.flow.first
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/** Once the consent form is closed, MainActivity goes on with its permission prompt. */
class DialogLaunchTask(private val activity: MainActivity) {
    suspend fun run() {
        GdprState.formDismissedFlow.first { it }
        activity.checkNotificationPermission()
    }
}
