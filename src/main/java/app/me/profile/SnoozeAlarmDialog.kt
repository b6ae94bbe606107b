/*
 * Shows a snooze picker dialog. init inflates the layout and hands it to the overridden
 * setContentView. That method binds the picker, the two text buttons, the switch and its row,
 * fills the picker entries once and preselects the entry that matches AppSettings.connectTimeout.
 * Every click, toggle, post and value-change handler receives the dialog itself, so it can read
 * public fields such as options, intelligentState and dialogHeight. The companion instance is
 * cleared when the dialog leaves the window.
 */
package app.me.profile

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.action.FontLoader
import app.common.PostTask
import app.base.BaseDialog
import app.guide.TrackMonthClickListener
import app.track.TrackMonthFallbackClickListener
import app.settings.AppSettings2 as AppSettings
import strings.StringDecoder
import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.R

class SnoozeAlarmDialog(activity: Activity) : BaseDialog(activity) {
    var snoozePicker: NumberPickerView? = null
    var cancelView: TextView? = null
    var finishView: TextView? = null
    var intelligentSwitch: SwitchCompat? = null
    var intelligentLayout: LinearLayout? = null
    /**
     * Created lazily and filled only while empty, so a repeated setContentView keeps the same
     * entries instead of appending duplicates.
     */
    val options: MutableList<String> by lazy { mutableListOf<String>() }
    var dialogHeight: Int = 0
    var intelligentChecked: Boolean = false
    var intelligentState: Boolean = false

    var valueChangeListener: ((checked: Boolean, value: Int) -> Unit)? = null

    init {
        // setContentView is overridden below, so calling it during construction also binds the
        // views and installs the listeners.
        val view = layoutInflater.inflate(R.layout.dialog_snooze_alarm, null)
        setContentView(view)
        getBehavior().setState(3)
        getBehavior().isDraggable = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the static reference so the detached dialog is no longer reachable through the
        // companion.
        instance = null
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        snoozePicker = view.findViewById(R.id.pick_snooze)
        cancelView = view.findViewById(R.id.tv_cancel)
        finishView = view.findViewById(R.id.tv_finish)
        intelligentSwitch = view.findViewById(R.id.intelligent_switch)
        intelligentLayout = view.findViewById(R.id.ll_intelligent)

        if (options.isEmpty()) {
            options.add(context.getString(R.string.off))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
            options.add(StringDecoder.decode("", "") + context.getString(R.string.min))
        }
        snoozePicker?.setContentNormalTextTypeface(Typeface.create(FontLoader.loadFont(R.font.outfit_regular, context), Typeface.NORMAL))
        snoozePicker?.setContentSelectedTextTypeface(Typeface.create(FontLoader.loadFont(R.font.outfit_bold, context), Typeface.NORMAL))
        snoozePicker?.refreshByNewDisplayedValues(options.toTypedArray())
        // Matches the stored timeout written as number, space and unit text. When nothing matches,
        // indexOf gives -1 and the picker falls back to index 0, the entry built from
        // R.string.off.
        var idx = options.indexOf(AppSettings.connectTimeout.toString() + " " + context.getString(R.string.min))
        if (idx < 0) idx = 0
        snoozePicker?.value = idx

        cancelView?.setOnClickListener(TrackMonthFallbackClickListener(this, 2))

        // Copied each time setContentView runs. Because that first happens inside init, a later
        // change to intelligentChecked reaches the switch only if setContentView runs again.
        intelligentState = intelligentChecked

        intelligentSwitch?.setChecked(intelligentState)

        intelligentSwitch?.setOnCheckedChangeListener(ToggleCheckListener(this))

        finishView?.setOnClickListener(TrackMonthClickListener(this, 2))

        // Set before the post below, so dialogHeight already holds this pixel value when the
        // queued task runs.
        dialogHeight = context.resources.getDimensionPixelOffset(R.dimen.dp_136)

        intelligentLayout?.post(PostTask(this, 1))

        snoozePicker?.setOnValueChangedListener(PickerChangeListener(this))
    }

    companion object {
        var instance: SnoozeAlarmDialog? = null
    }

}
