/*
 * Shows a tip dialog from R.layout.dialog_lowbattery_tip, binding its views in the constructor and
 * attaching click handlers when the content view is set. While the dialog is shown, a
 * DismissReceiver is registered for one broadcast action, and receiving that action runs
 * onDismissCallback and dismisses. dismiss unregisters the receiver only when show registered it,
 * which receiverRegistered tracks. The got-it button also runs onDismissCallback before
 * dismissing, while the close frame and the top background only dismiss.
 */
package app.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.sound.analytics.SoundEventLogger
import app.viewutil.clickWithDefaultTrigger
import app.base.BaseDialog
import com.google.common.collect.w1_2
import databinding.LowBatteryTipBinding
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R

class LowBatteryTipDialog(context: Context) : BaseDialog(context) {
    companion object {
        init {
            StringDecoder.decode("", "")
        }
    }

    init {
        StringDecoder.decode("", "")
    }

    val binding: LowBatteryTipBinding
    /**
     * Runs on the got-it tap and on the matching broadcast, but not on the close frame or top
     * background taps.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Created in setContentView, registered in show and unregistered in dismiss.
     */
    var receiver: DismissReceiver? = null
    /**
     * Guards unregisterReceiver, which throws for a receiver that is not registered. This covers a
     * dismiss before show and a second dismiss.
     */
    private var receiverRegistered = false

    init {
        val view = layoutInflater.inflate(R.layout.dialog_lowbattery_tip, null)
        // binding must be assigned before setContentView below, because the override reads it to
        // attach click handlers.
        binding = bindViews(view)
        setContentView(view)
    }

    // Looks up every view of the layout and fails with the resource name of the first missing one
    private fun bindViews(view: View): LowBatteryTipBinding {
        val flBg = w1_2.findChildById(R.id.flBg, view) as FrameLayout?
            ?: throw missingView(view, R.id.flBg)
        val flLowbatteryTipClose = w1_2.findChildById(R.id.fl_lowbattery_tip_close, view) as FrameLayout?
            ?: throw missingView(view, R.id.fl_lowbattery_tip_close)
        // Each lookup is cast with as T?, so a view of another type throws ClassCastException
        // instead of giving null. This one is checked but not kept in the binding.
        w1_2.findChildById(R.id.img_bg_require_ball, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.img_bg_require_ball)
        w1_2.findChildById(R.id.iv_img_battery_low, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.iv_img_battery_low)
        val ivTopClickbg = w1_2.findChildById(R.id.iv_top_clickbg, view) as AppCompatImageView?
            ?: throw missingView(view, R.id.iv_top_clickbg)
        w1_2.findChildById(R.id.rlContent, view) as RelativeLayout?
            ?: throw missingView(view, R.id.rlContent)
        w1_2.findChildById(R.id.space, view) as Space?
            ?: throw missingView(view, R.id.space)
        w1_2.findChildById(R.id.tv_cancel_button, view) as ImageView?
            ?: throw missingView(view, R.id.tv_cancel_button)
        w1_2.findChildById(R.id.tv_desc, view) as TextView?
            ?: throw missingView(view, R.id.tv_desc)
        val tvGotIt = w1_2.findChildById(R.id.tv_got_it, view) as AppCompatTextView?
            ?: throw missingView(view, R.id.tv_got_it)
        w1_2.findChildById(R.id.tv_title, view) as TextView?
            ?: throw missingView(view, R.id.tv_title)
        // Assumes the layout root is a ConstraintLayout, otherwise this cast throws.
        return LowBatteryTipBinding(view as ConstraintLayout, flBg, flLowbatteryTipClose, ivTopClickbg, tvGotIt)
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        // getResourceName itself throws if the id is not a resource. The exception is returned so
        // callers can throw it after ?:.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun dismiss() {
        super.dismiss()
        // After unregistering, the flag is reset so that a repeated dismiss skips this step.
        receiver?.takeIf { receiverRegistered }?.let { context.unregisterReceiver(it) }
        receiverRegistered = false
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start: sets behavior state 3 and turns off dragging, so the sheet cannot be
        // dragged away.
        behavior.setState(3)
        behavior.isDraggable = false
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // A new receiver on each call, and show registers whichever instance is current.
        receiver = DismissReceiver()
        binding.apply {
            flLowbatteryTipClose.clickWithDefaultTrigger {
                dismiss()
            }
            tvGotIt.clickWithDefaultTrigger {
                onDismissCallback?.invoke()
                dismiss()
            }
            ivTopClickbg.clickWithDefaultTrigger {
                dismiss()
            }
        }
        // Logs one event each time the content view is set, which happens once from the
        // constructor.
        SoundEventLogger.instance.logEventName(context, StringDecoder.decode("", ""))
    }

    override fun show() {
        super.show()
        receiver?.let {
            // Registration happens only after super.show() returns and is undone in dismiss.
            context.registerReceiver(it, IntentFilter(StringDecoder.decode("", "")))
            receiverRegistered = true
        }
    }

    inner class DismissReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the action before acting and runs the callback before dismissing, in the same
            // order as the got-it button.
            if (intent.action == StringDecoder.decode("", "")) {
                onDismissCallback?.invoke()
                this@LowBatteryTipDialog.dismiss()
            }
        }
    }
}
