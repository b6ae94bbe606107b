/*
 * Shows a guide step with a circular progress view sized to 65% of the screen width and a title
 * that puts the app name on its own line. startProgressAnimation runs a 2-second linear 0-to-100
 * animation after a 500 ms start delay. ProgressUpdateListener receives each update, and
 * AnimationEndListener clears the animating flag when it finishes. A screen-view event is logged
 * on every call.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import strings.StringDecoder
import util.AppUtils
import app.alarm.SleepUtils
import app.sound.analytics.SoundEventLogger
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.CircularProgressView

class GuideProgressFragment : BaseFragment() {
    /**
     * Prevents a second animation from starting while one is running; it is set here and cleared
     * by AnimationEndListener.
     */
    var animating = false

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_5
    }

    override fun initViews() {
        requireView().findViewById<CircularProgressView>(R.id.round_progress).layoutParams.width =
            (AppUtils.getScreenWidth(requireActivity()) * 0.65f).toInt()
        requireView().findViewById<CircularProgressView>(R.id.round_progress).layoutParams.height =
            (AppUtils.getScreenWidth(requireActivity()) * 0.65f).toInt()
        requireView().findViewById<TextView>(R.id.title).text = String.format(
            getString(R.string.guide_5_title), "\n" + getString(
                R.string.app_name
            )
        )
    }

    override fun startProgressAnimation() {
        // requireView and requireActivity below need an attached fragment, so a detached fragment
        // returns early.
        if (!isAdded) return
        if (!animating) {
            animating = true
            val animator = ValueAnimator.ofInt(0, 100)
            animator.setDuration(2000)
            requireView().findViewById<TextView>(R.id.TvProgress).text =
                SleepUtils.formatNumber(0) + "%"
            animator.setInterpolator(LinearInterpolator())
            animator.addUpdateListener(ProgressUpdateListener(this, animator))
            animator.addListener(AnimationEndListener(this))
            animator.setStartDelay(500)
            animator.start()
        }
        // Logged even when an animation is already running and no new one starts.
        SoundEventLogger.logScreenView(
            requireActivity(),
            StringDecoder.decode(
                "",
                ""
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
