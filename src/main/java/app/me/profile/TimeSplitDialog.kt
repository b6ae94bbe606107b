/*
 * A bottom-sheet dialog with hour and minute pickers, styled with custom fonts and not draggable.
 * Its labels come lazily from HourLabelsSupplier and MinuteLabelsSupplier. The initial selection
 * comes from AppSettings2.instance.historyLimit in minutes: the hour index is the quotient by 60,
 * and the minute index is 1 for any remainder. Cancel only dismisses; finish dismisses and then
 * calls clickListener. hourPicker and minutePicker are public, so the selection can be read from
 * them.
 */
package app.me.profile

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.action.FontLoader
import app.base.BaseDialog
import app.settings.AppSettings2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peppa.widget.picker.NumberPickerView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity

class TimeSplitDialog(activity: GenralSettingActivity) : BaseDialog(activity) {

    /**
     * Lazy, so the label arrays are built on first access, which happens in setContentView during
     * init.
     */
    val hourLabels: Array<String> by lazy(HourLabelsSupplier())
    val minuteLabels: Array<String> by lazy(MinuteLabelsSupplier())
    var clickListener: View.OnClickListener? = null
    var hourPicker: NumberPickerView? = null
    var minutePicker: NumberPickerView? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_time_split, null)
        setContentView(view)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared companion reference when the dialog leaves the window, so it does not
        // keep pointing at a detached dialog.
        instance = null
    }

    companion object {
        var instance: TimeSplitDialog? = null
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        hourPicker = view.findViewById(R.id.tv_hour)
        minutePicker = view.findViewById(R.id.tv_minute)

        hourPicker?.setContentNormalTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_regular, context),
                Typeface.NORMAL
            )
        )
        hourPicker?.setContentSelectedTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_bold, context),
                Typeface.NORMAL
            )
        )

        minutePicker?.setContentNormalTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_regular, context),
                Typeface.NORMAL
            )
        )
        minutePicker?.setContentSelectedTextTypeface(
            Typeface.create(
                FontLoader.load(R.font.outfit_bold, context),
                Typeface.NORMAL
            )
        )

        // BottomSheetBehavior.from needs a bottom sheet parent; isDraggable false stops the sheet
        // from being dragged.
        val paramBehavior = BottomSheetBehavior.from(view.parent as View)
        paramBehavior.isDraggable = false

        hourPicker?.refreshByNewDisplayedValues(hourLabels)
        minutePicker?.refreshByNewDisplayedValues(minuteLabels)

        // For historyLimit 150, hour becomes 2 and minute becomes 30.
        val minute = AppSettings2.instance.historyLimit % 60
        val hour = AppSettings2.instance.historyLimit / 60
        hourPicker?.value = hour
        // The minute picker has two positions, so remainders such as 15 or 45 both select index 1.
        minutePicker?.value = if (minute > 0) 1 else 0

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            dismiss()
            // Runs after dismiss and passes null as the view, so the listener must not rely on its
            // argument.
            clickListener?.onClick(null)
        }

    }
}
