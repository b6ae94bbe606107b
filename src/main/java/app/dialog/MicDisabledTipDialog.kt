/*
 * Shows a tip dialog over SleepActivity, binding its views in the constructor. setDialogView then
 * attaches click handlers and fills tvFindContent with a string formatted with the app name.
 * Tapping the cant-find-problem row animates its section in and rotates the arrow icon, depending
 * on the icon's selected state and the layout direction. show displays the dialog only while the
 * activity is not finishing, then runs showCallback and logs an event. Anything thrown along the
 * way is printed and swallowed.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.j_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.alarm.SleepUtils
import app.sound.analytics.SoundEventLogger
import app.view.ViewAnimationHelper
import app.viewutil.clickWithDefaultTrigger
import com.google.common.collect.w1_2
import databinding.MicDisabledTipBinding
import strings.StringDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity

/**
 * activity is checked with isFinishing before showing. showCallback runs right after super.show()
 * succeeds.
 */
class MicDisabledTipDialog(
    val activity: SleepActivity,
    val showCallback: () -> Unit
) : j_2(activity, R.style.PopUpDialog) {

    companion object {
        init {
            StringDecoder.decode("", "")
        }
    }

    init {
        StringDecoder.decode("", "")
    }

    val binding: MicDisabledTipBinding
    var dismissJob: Job? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_micdisabled_tip, null)
        // binding is set before setDialogView because the override reads it.
        binding = bindViews(view)
        StringDecoder.decode("", "")
        setDialogView(view)
    }

    // Looks up every view of the layout and fails with the resource name of the first missing one
    private fun bindViews(view: View): MicDisabledTipBinding {
        // Each lookup is cast with as T?, so a view of another type throws ClassCastException
        // rather than giving null.
        val clCantFindProblem = w1_2.findChildById(R.id.cl_cant_find_problem, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.cl_cant_find_problem)
        val ctlCantFindProblem = w1_2.findChildById(R.id.ctl_cant_find_problem, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.ctl_cant_find_problem)
        val flBg = w1_2.findChildById(R.id.flBg, view) as FrameLayout?
            ?: throw missingView(view, R.id.flBg)
        val ivFindProblem = w1_2.findChildById(R.id.iv_find_problem, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.iv_find_problem)
        // Looked up only to fail early if it is absent, and not kept in the binding.
        w1_2.findChildById(R.id.iv_line, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.iv_line)
        w1_2.findChildById(R.id.rlContent, view) as RelativeLayout?
            ?: throw missingView(view, R.id.rlContent)
        w1_2.findChildById(R.id.space, view) as Space?
            ?: throw missingView(view, R.id.space)
        w1_2.findChildById(R.id.tv_cant_find_problem, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tv_cant_find_problem)
        val tvFindContent = w1_2.findChildById(R.id.tv_find_content, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tv_find_content)
        val tvGotIt = w1_2.findChildById(R.id.tv_got_it, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tv_got_it)
        w1_2.findChildById(R.id.tv_title, view) as TextView?
            ?: throw missingView(view, R.id.tv_title)
        // Assumes the layout root is a ConstraintLayout, otherwise this cast throws.
        return MicDisabledTipBinding(
            view as ConstraintLayout,
            clCantFindProblem,
            ctlCantFindProblem,
            flBg,
            ivFindProblem,
            tvFindContent,
            tvGotIt
        )
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        // getResourceName throws if the id is not a resource. The exception is returned so callers
        // can throw it after ?:.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun setDialogView(view: View) {
        StringDecoder.decode("", "")
        super.setDialogView(view)
        binding.tvGotIt.clickWithDefaultTrigger {
            dismiss()
        }
        binding.ctlCantFindProblem.clickWithDefaultTrigger {
            // Every tap animates clCantFindProblem in through ViewAnimationHelper, whatever the
            // icon's selected state.
            ViewAnimationHelper.animateLayoutIn(binding.clCantFindProblem, context)
            val animator = binding.ivFindProblem.animate().apply {
                // When selected, the target rotation is 90 degrees, or -90 when SleepUtils.isRtl()
                // is true. When not selected, it is 0. For example, a selected icon in an RTL
                // layout swings to -90 over 300 ms.
                rotation(if (binding.ivFindProblem.isSelected) {
                    if (SleepUtils.isRtl()) -90f else 90f
                } else 0f)
                duration = 300
                // The listener is given this dialog instance. The queued settings take effect when
                // start() is called below.
                setListener(SleepBarEntry(this@MicDisabledTipDialog))
            }
            animator.start()
        }
        // The icon starts selected, so the first tap rotates it to plus or minus 90.
        binding.ivFindProblem.isSelected = true
        // The app name is passed as the format argument of the description string.
        val content = context.getString(
            R.string.cant_find_problem_des_gpt,
            context.getString(R.string.app_name)
        )
        binding.tvFindContent.text = content
    }

    private suspend fun delayDismiss() {
        delay(1000)
        if (!activity.isFinishing) {
            dismiss()
            dismissJob?.cancel()
            dismissJob = null
        }
    }

    override fun show() {
        // Any Throwable from showing, the callback or logging is printed and swallowed.
        // showCallback and the log do not run if super.show() throws.
        try {
            // For a finishing activity nothing is shown, and neither showCallback nor the event
            // log runs.
            if (!activity.isFinishing) {
                super.show()
                showCallback()
                SoundEventLogger.instance.logEventName(context, StringDecoder.decode("", ""))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
