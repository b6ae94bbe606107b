/*
 * Handles the outcome of a NetworkTask on the general settings screen. On success it signs out,
 * logs an analytics event and refreshes the views. On error it shows a network toast only for
 * NetworkException, then refreshes.
 */
package app.listener2

import com.zaldadex.workout.commonutils.io.NetworkException
import com.zcy.pudding.Pudding
import app.sync.NetworkTask
import app.login.LoginManager
import analytics.AnalyticsManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity
import strings.StringDecoder

class SaveProfileCallback(private val activity: GenralSettingActivity) : NetworkTask.Callback {

    override fun onStart() {
    }

    override fun onSuccess() {
        LoginManager.signOutFromGoogle(activity)
        AnalyticsManager.instance.log(StringDecoder.decode("", ""))
        // hideLoading runs on both paths, so loading ends whether the task succeeds or fails.
        activity.hideLoading()
        activity.refreshViews(activity)
    }

    override fun onError(e: Exception) {
        activity.hideLoading()
        if (e is NetworkException) {
            Pudding.create(activity) {
                setIcon(R.drawable.icon_taost_notify)
                setTitle(R.string.toast_network_error)
            }.show()
        }
        // Views are refreshed for every error type, not only for network errors.
        activity.refreshViews(activity)
    }
}
