/*
 * Shows a bottom-aligned alert dialog for picking a snooze length. init anchors the window to the
 * bottom and passes the inflated layout to the overridden setView. That method binds the picker,
 * the switch and the two text buttons, fills six picker entries once and preselects the one
 * matching AppSettings.connectTimeout. The switch starts from AppSettings.syncEnabled and its
 * changes are kept in intelligentEnabled. The cancel and finish listeners receive the dialog, so
 * they can read these fields.
 */
package app.me.profile

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.action.FontLoader
import app.dialog2.GuideResultClickListener
import app.dialog2.NumberPickerClickListener
import app.settings.AppSettings2 as AppSettings
import strings.StringDecoder
import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity

class SnoozeSettingDialog (activity: SleepSettingActivity):AlertDialog (activity, R.style.PopUpDialog){

    val options: MutableList<String> by lazy { mutableListOf<String>() }
    var snoozePicker: NumberPickerView? = null
    var cancelView: TextView? = null
    var intelligentSwitch: SwitchCompat? = null
    var finishView: TextView? = null
    var clickListener: View.OnClickListener? = null
    var intelligentEnabled: Boolean = false

    init {
        // Sets the gravity before the view is attached, so the window is anchored to the bottom
        // edge.
        window!!.setGravity(Gravity.BOTTOM)
        val view = layoutInflater.inflate(R.layout.dialog_snooze_setting, null)
        setView(view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        instance = null
    }

    override fun setView(view: View) {
        super.setView(view)
        snoozePicker = view.findViewById(R.id.pick_snooze)
        intelligentSwitch = view.findViewById(R.id.intelligent_switch)
        cancelView = view.findViewById(R.id.tv_cancel)
        finishView = view.findViewById(R.id.tv_finish)

        // Filled only while empty, so a second setView call keeps six entries instead of twelve.
        if (options.isEmpty()) {
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
            options.add(StringDecoder.decode("", "")+context?.getString(R.string.min))
        }
        snoozePicker?.setContentNormalTextTypeface(Typeface.create(FontLoader.loadFont(R.font.outfit_regular, context), Typeface.NORMAL))
        snoozePicker?.setContentSelectedTextTypeface(Typeface.create(FontLoader.loadFont(R.font.outfit_bold, context), Typeface.NORMAL))
        snoozePicker?.refreshByNewDisplayedValues(options.toTypedArray())
        // Looks up the entry equal to the stored timeout, a single space and the unit text. Unlike
        // the alarm dialog, none of these six entries is built from R.string.off.
        val idx = options.indexOf(""+AppSettings.connectTimeout+" "+context?.getString(R.string.min))
        snoozePicker?.value = idx

        intelligentEnabled = AppSettings.syncEnabled
        intelligentSwitch?.setChecked(intelligentEnabled)

        // Only the in-memory field changes here. Nothing in this listener writes AppSettings, so
        // the new state is seen only by code that reads intelligentEnabled later.
        intelligentSwitch?.setOnCheckedChangeListener { _, isChecked ->
            intelligentEnabled = isChecked
        }

        cancelView?.setOnClickListener(GuideResultClickListener(this, 2))
        finishView?.setOnClickListener(NumberPickerClickListener(this, 1))
    }
    companion object {
        var instance: SnoozeSettingDialog? = null
    }
}
