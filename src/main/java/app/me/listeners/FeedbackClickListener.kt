package app.me.listeners

import android.view.View
import aj.ActivityLauncher
import app.me.profile.FqaView
import zalnoren.bratenia.cyritro.sleep.me.activity.FeedbackActivity

/** The Me tab's feedback row: opens the feedback screen. */
class FeedbackClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityLauncher.start((target as FqaView).mActivity, FeedbackActivity::class.java)
    }
}
