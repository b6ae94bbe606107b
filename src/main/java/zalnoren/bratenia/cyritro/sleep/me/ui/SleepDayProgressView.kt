/*
 * Shows four numbered steps joined by connectors. The constructor inflates the layout into this
 * ConstraintLayout, looks up each child by id and stores them all in binding. setProgress then
 * restyles those children through binding. A step counts as done once the clamped progress reaches
 * its number: it gets the completed circle, shows its tick and hides its label. connector1 to
 * connector3 take the accent color once the step after them is done. binding is always filled by
 * the time the constructor returns, so setProgress can be called on any built instance.
 */
package zalnoren.bratenia.cyritro.sleep.me.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.property.d
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import binding.SleepDayProgressBinding
import zalnoren.bratenia.cyritro.R
import views.ViewFinder

class SleepDayProgressView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned once in init and read by every setProgress call; it holds the children in the order
     * the binding constructor expects.
     */
    val binding: SleepDayProgressBinding

    init {
        // Passing this as root with attachToRoot false gives the inflated root layout params from
        // this ConstraintLayout, and addView then attaches it. As a result the layout sits one
        // level below this view.
        val view = LayoutInflater.from(context).inflate(
            R.layout.sleep_day_progress,
            this,
            false
        )
        addView(view)

        // Looks up a required child of the inflated layout, failing with the missing resource name
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException(d.b("", "") + view.resources.getResourceName(id))

        // A missing id throws a NullPointerException and a child of another type throws a
        // ClassCastException, so a layout that does not match fails in the constructor rather than
        // later in setProgress.
        val step1Tick = requireChild(R.id.step1_tick) as ImageView
        val step2Tick = requireChild(R.id.step2_tick) as ImageView
        val step3Tick = requireChild(R.id.step3_tick) as ImageView
        val step4Tick = requireChild(R.id.step4_tick) as ImageView
        // Required by the layout but not kept in the binding
        requireChild(R.id.progress_icon) as ImageView
        val connector1 = requireChild(R.id.connector_1)
        val connector2 = requireChild(R.id.connector_2)
        val connector3 = requireChild(R.id.connector_3)
        val connector4 = requireChild(R.id.connector_4)
        val step1Label = requireChild(R.id.step1_label) as TextView
        val step2Label = requireChild(R.id.step2_label) as TextView
        val step3Label = requireChild(R.id.step3_label) as TextView
        val step4Label = requireChild(R.id.step4_label) as TextView
        val step1Bg = requireChild(R.id.step1_bg)
        val step2Bg = requireChild(R.id.step2_bg)
        val step3Bg = requireChild(R.id.step3_bg)
        val step4Bg = requireChild(R.id.step4_bg)
        val track = requireChild(R.id.track)

        // The cast requires the layout's root element to be a ConstraintLayout, or construction
        // throws.
        binding = SleepDayProgressBinding(
            view as ConstraintLayout,
            step1Tick,
            step2Tick,
            step3Tick,
            step4Tick,
            connector1,
            connector2,
            connector3,
            connector4,
            step1Label,
            step2Label,
            step3Label,
            step4Label,
            step1Bg,
            step2Bg,
            step3Bg,
            step4Bg,
            track
        )
    }

    fun setProgress(progress: Int) {
        // Clamping keeps any input valid: -3 becomes 0 and all steps are pending, 7 becomes 4 and
        // all are done, and 2 marks steps 1 and 2 done and leaves 3 and 4 pending.
        val safeProgress = progress.coerceIn(0, 4)

        updateStep(binding.step1Bg, binding.step1Tick, binding.step1Label, safeProgress >= 1)
        updateStep(binding.step2Bg, binding.step2Tick, binding.step2Label, safeProgress >= 2)

        updateStep(binding.step3Bg, binding.step3Tick, binding.step3Label, safeProgress >= 3)
        updateStep(binding.step4Bg, binding.step4Tick, binding.step4Label, safeProgress >= 4)

        // The track is reset to the inactive circle on every call, whatever the progress.
        binding.track.setBackgroundResource(R.drawable.sleep_progress_node_circle_background_inactive)

        // Each connector checks the number of the step after it. With progress 3, connector1 and
        // connector2 get the accent and connector3 gets the secondary text color.
        binding.connector1.setBackgroundResource(if (safeProgress >= 2) R.color.primary_accent else R.color.text_secondary)
        binding.connector2.setBackgroundResource(if (safeProgress >= 3) R.color.primary_accent else R.color.text_secondary)
        binding.connector3.setBackgroundResource(if (safeProgress >= 4) R.color.primary_accent else R.color.text_secondary)
        binding.connector4.setBackgroundResource(if (safeProgress >= 5) R.color.primary_accent else R.color.text_secondary)
    }

    /**
     * Sets all three views in both branches, so a later call with lower progress fully reverts a
     * step that was done. When the step is active the tick shows and the label is gone (isVisible
     * false means GONE); when it is not, the label shows and the tick is gone.
     */
    private fun updateStep(bg: View, tick: View, label: View, active: Boolean) {
        bg.setBackgroundResource(
            if (active) R.drawable.sleep_progress_node_circle_background_completed
            else R.drawable.sleep_progress_node_circle_background_inactive
        )
        tick.isVisible = active
        label.isVisible = !active
    }
}
