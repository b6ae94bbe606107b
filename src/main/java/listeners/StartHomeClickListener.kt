package listeners

import android.content.Intent
import android.view.View
import iap.IapManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideRefultActivity
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import zalnoren.bratenia.cyritro.sleep.weight.AuthGuideRefultBanner

/**
 * The result screen's start button: the banner stops, and the user goes on to MainActivity when
 * premium is bought, else to the paywall (source 0, the guide).
 */
class StartHomeClickListener(val activity: GuideRefultActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val banner = activity.findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager)
        banner.clearAnimation()
        banner.setAutoPlay(false)
        if (IapManager.isPurchased()) {
            activity.startActivity(Intent().setClassName(activity, MAIN))
        } else {
            IapActivity.start(0, activity)
            activity.overridePendingTransition(R.anim.jump_entery_activity, R.anim.jump_exity_alpha_activity)
        }
        activity.finish()
    }

    companion object {
        private const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"
    }
}
