/*
 * Shows a tip sheet whose views are looked up and checked when it is built, then wired to close,
 * confirm and opt-out actions. The init block builds the binding first and only then calls
 * setContentView, because the overridden setContentView reads binding to attach click handlers,
 * underline the opt-out text and fill the tip message with the app name. The confirm and opt-out
 * buttons both run the optional callback before dismissing, while the close button only dismisses.
 * On each start the sheet state is set and dragging is turned off.
 */
package app.dialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.common.collect.w1_2
import app.sound.analytics.SoundEventLogger
import app.base.BaseDialog
import app.databinding.ChargingTipBinding
import app.settings.AppSettings2
import strings.StringDecoder
import app.viewutil.clickWithDefaultTrigger
import zalnoren.bratenia.cyritro.sleep.R

class ChargingTipDialog(context: Context) : BaseDialog(context) {
    val binding: ChargingTipBinding

    /**
     * Optional action run by the confirm and opt-out buttons just before dismissal; when null,
     * those buttons only dismiss.
     */
    var callback: (() -> Unit)? = null
    init {
        StringDecoder.decode("", "")
        val view = layoutInflater.inflate(R.layout.dialog_charging_tip, null)
        // binding must be assigned before the setContentView call below, since the override
        // dereferences it.
        binding = bind(view)
        StringDecoder.decode("", "")
        setContentView(view)
    }

    /**
     * Each of the eight ids must resolve to a child of the cast type. A null lookup throws
     * NullPointerException carrying the resource name, and a child of another type throws
     * ClassCastException. The binding receives the root, which must itself be a ConstraintLayout,
     * and four of the children.
     */
    private fun bind(view: View) = view.run {
        val flBg = w1_2.findChildById(R.id.flBg, view) as FrameLayout? ?: run {
            val missingId = R.id.flBg
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val flCancel = w1_2.findChildById(R.id.fl_charging_tip_close, view) as FrameLayout? ?: run {
            val missingId = R.id.fl_charging_tip_close
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val lav = w1_2.findChildById(R.id.lottie_animation_view, view) as LottieAnimationView? ?: run {
            val missingId = R.id.lottie_animation_view
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val rlContent = w1_2.findChildById(R.id.rlContent, view) as RelativeLayout? ?: run {
            val missingId = R.id.rlContent
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val tvCancel = w1_2.findChildById(R.id.tv_cancel_button, view) as ImageView? ?: run {
            val missingId = R.id.tv_cancel_button
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val tvTip = w1_2.findChildById(R.id.tv_charge_tip_1, view) as AppCompatTextView? ?: run {
            val missingId = R.id.tv_charge_tip_1
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val tvGotIt = w1_2.findChildById(R.id.tv_got_it, view) as AppCompatTextView? ?: run {
            val missingId = R.id.tv_got_it
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        val tvRemind = w1_2.findChildById(R.id.tv_remind_me_anymore, view) as AppCompatTextView? ?: run {
            val missingId = R.id.tv_remind_me_anymore
            val resName = resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode("", "").plus(resName))
        }
        ChargingTipBinding(
            this  as ConstraintLayout,
            flBg, flCancel, tvGotIt, tvRemind
        )
    }

    override fun onStart() {
        super.onStart()
        // Sets the sheet state on every start, then turns off dragging so the sheet can't be
        // swiped away.
        behavior.setState(3)
        behavior.isDraggable = false
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val views = binding
        views.flChargingTipClose.clickWithDefaultTrigger {
            dismiss()
        }
        views.tvGotIt.clickWithDefaultTrigger {
            callback?.invoke()
            dismiss()
        }
        views.tvRemindMeAnymore.let {
            // OR-ing into the current flags adds the underline and keeps any flags already set.
            it.paint.flags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        views.tvRemindMeAnymore.clickWithDefaultTrigger {
            // Unlike the confirm button, this one also writes false to AppSettings2.useSystemTheme
            // before the callback and dismissal.
            AppSettings2.useSystemTheme = false
            callback?.invoke()
            dismiss()
        }

        // The !! throws if tv_charge_tip_1 is absent, though bind has already required it; the app
        // name fills the string's format argument.
        findViewById<AppCompatTextView>(
            R.id.tv_charge_tip_1
        )!!.setText(
            context.getString(
                R.string.let_run_in_foreground_gpt,
                context.getString(R.string.app_name)
            )
        )
        // Logs an analytics event each time the content view is set.
        SoundEventLogger.logEventName(context,
            StringDecoder.decode("", ""))
    }

    companion object {
        init {
            StringDecoder.decode("", "")
        }
    }
}
