/*
 * Picks its action by kind: cancelling the name-edit dialog, leaving the guide result screen, or
 * dismissing the snooze setting dialog.
 */
package app.dialog2

import aj.ActivityLauncher
import android.view.View
import iap.IapManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideResultActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import zalnoren.bratenia.cyritro.sleep.widget.AuthGuideResultBanner
import app.me.profile.SnoozeSettingDialog

class GuideResultClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as CustomNameEditDialog).cancel()
            1 -> {
                val activity = target as GuideResultActivity
                // The banner stops animating and auto-playing before the screen is left.
                activity.findViewById<AuthGuideResultBanner>(R.id.guide_refult_viewpager).clearAnimation()
                activity.findViewById<AuthGuideResultBanner>(R.id.guide_refult_viewpager).setAutoPlay(false)
                // Purchased users go straight to MainActivity; everyone else opens the purchase
                // screen with argument 0 and a custom transition. Both paths then finish the guide
                // result activity.
                if (IapManager.isPurchased()) {
                    ActivityLauncher.start(activity, MainActivity::class.java, arrayOf())
                } else {
                    IapActivity.start(0, activity)
                    activity.overridePendingTransition(
                        R.anim.jump_entery_activity,
                        R.anim.jump_exity_alpha_activity
                    )
                }
                activity.finish()
            }
            else -> (target as SnoozeSettingDialog).dismiss()
        }
    }
}
