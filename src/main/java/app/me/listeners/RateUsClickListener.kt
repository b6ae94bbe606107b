package app.me.listeners

import android.view.View
import aj.ActivityLauncher
import app.me.profile.FqaView
import zalnoren.bratenia.cyritro.sleep.me.activity.InviteRatingFlowActivity

/** The Me tab's rate-us row: opens the rating flow. */
class RateUsClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityLauncher.start((target as FqaView).mActivity, InviteRatingFlowActivity::class.java)
    }
}
