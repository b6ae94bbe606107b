/*
 * Shows one guide step whose button, percentage text and progress bar are pushed down by fixed top
 * margins, then animates the percentage and bar through the stages 32, 69 and 100. On resume it
 * reports a fixed position to whichever guide activity hosts it. When shouldLogStart is true, it
 * also asks a GuideHost to advance and writes a log line. setupProgress also records an analytics
 * event, resets the guide settings and then turns the reminder on.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import androidx.appcompat.property.viewBindingFragment
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import anim.stop
import base.GuideHost
import databinding.Guide11ABBinding
import logging.Logger
import settings.GuideSettings
import zalnoren.bratenia.cyritro.R
import util.ProgressAnimator
import util.isAlive

class Guide11ABFragment : GuideStepFragment() {

    val binding: Guide11ABBinding by viewBindingFragment()

    /**
     * Not set anywhere in this class. Only when it is true does onResume advance the host and log.
     */
    var shouldLogStart = false

    override fun getLayoutId(): Int {
        return R.layout.guide_11_ab
    }


    override fun initView() {
        // Both guards return before binding is touched, so margins are only applied while the
        // fragment is attached and its activity is alive.
        if (!isAdded) return
        if (!mActivity.isAlive()) return


        // Each view's layout params are read, changed and assigned back, and the reassignment is
        // what makes the view pick up the new margin.
        val btParams = binding.button.layoutParams as ConstraintLayout.LayoutParams

        btParams.topMargin = resources.getDimensionPixelSize(
            R.dimen.dp_80
        )
        binding.button.layoutParams = btParams

        val percentParams = binding.percentText.layoutParams as ConstraintLayout.LayoutParams
        percentParams.topMargin = resources.getDimensionPixelSize(
            R.dimen.dp_142
        )

        binding.percentText.layoutParams = percentParams

        val pbParams = binding.progressBar.layoutParams as ConstraintLayout.LayoutParams
        pbParams.topMargin = resources.getDimensionPixelSize(
            R.dimen.dp_204
        )
        binding.progressBar.layoutParams = pbParams
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        // The host type decides the call: a GuideRemoteBActivity gets progress 10, a
        // GuideRemoteAActivity gets button state 4, and any other activity gets neither.
        if (mActivity is GuideRemoteBActivity) {
            (mActivity as GuideRemoteBActivity).updateProgress(10, false)
        }
        if (mActivity is GuideRemoteAActivity) {
            (mActivity as GuideRemoteAActivity).updateButtons(4, false)
        }

        if (shouldLogStart) {
            if (activity is GuideHost) {
                (activity as GuideHost).nextStep()
            }

            Logger.log(androidx.appcompat.property.d.b("Lm5mdUNwAnIBVg1zEWJaZQ==", "1bRwfMRR"))
        }
    }

    override fun onPause() {
        super.onPause()
        binding.button.stop()
    }

    override fun setupProgress() {
        if (!isAdded) return
        try {
            // An exception while building or starting the animation is printed and swallowed, so
            // the analytics event and settings changes below still run.
            ProgressAnimator(
                binding.percentText,
                binding.progressBar,
                arrayListOf(32, 69, 100),
                object : ProgressAnimator.ProgressCallback {
                    override fun onUpdate(progress: Int) {
                    }

                    override fun onFinish() {
                    }
                }
            ).start()
            if (mActivity is GuideRemoteBActivity) {
                (mActivity as GuideRemoteBActivity).updateProgress(10, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mActivity is GuideRemoteBActivity) {
            (mActivity as GuideRemoteBActivity).updateProgress(10, false)
        }

        Analytics.logEvent(
            requireActivity(),
            androidx.appcompat.property.d.b("JnVcZFZfHmgadw==", "XYWyCpgo"),
            16.toString()
        )
        // setReminder comes after reset, so the reminder ends up enabled whatever reset clears.
        GuideSettings.reset()
        GuideSettings.setReminder(true)
    }

    companion object
}
