/*
 * A picker dialog offering 5 to 60 minutes in steps of 5. The constructor inflates the layout and
 * passes it to setContentView. That method sets the title and fonts, loads the labels into the
 * picker, and wires the value listener, the finish button and the cancel button. selectedValue
 * starts at 5 to match the first label, and TimePickerValueListener writes each new choice back
 * into it.
 */
package app.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.base.BaseDialog
import com.peppa.widget.picker.NumberPickerView
import app.action.FontLoader
import app.me.listeners.FinishClickListener
import zalnoren.bratenia.cyritro.sleep.R
import strings.StringDecoder

class TimePickerDialog : BaseDialog {
    private lateinit var minutePicker: NumberPickerView
    var selectedValue: Int = 0
    public var onTimeSelected: ((Int) -> Unit)?=null

    private lateinit var finishView: TextView
    private lateinit var cancelView: TextView

    /**
     * Built on first use. With i from 1 to 12, the labels run from 5 to 60, each number followed
     * by a space and the min string. The value listener parses the part before that space.
     */
    val items: Lazy<List<String>> = lazy { kotlin.run {
        val items = ArrayList<String>()
        val minuteText = context.getString(R.string.min)
        for (i in 1..12) {
            items.add((5 * i).toString() + " " + minuteText)

        }
        items
    }}

    constructor(context: Context) : super(context) {
        StringDecoder.decode("", "")

        setContentView(layoutInflater.inflate(R.layout.time_picker_dialog,null))
        // Index 0 of the picker is the 5-minute label, so this default agrees with what is first
        // shown.
        selectedValue = 5
    }






    public override fun setContentView(root:View) {
        super.setContentView(root)
        finishView= root.findViewById(R.id.tv_finish)
        cancelView = root.findViewById(R.id.iv_cancel)
        val titleView=root.findViewById<TextView>(R.id.tv_title)
        titleView.text=context.getString(R.string.alarm_smart_title)
        minutePicker=root.findViewById(R.id.min_picker)
        minutePicker.setContentNormalTextTypeface(Typeface.create(FontLoader.load(R.font.outfit_regular, context), Typeface.NORMAL))
        minutePicker.setContentSelectedTextTypeface(Typeface.create(FontLoader.load(R.font.outfit_bold, context), Typeface.NORMAL))
        // The labels must be loaded before the value listener is attached, because the listener
        // indexes this same list.
        minutePicker.refreshByNewDisplayedValues(items.value.toTypedArray())
        minutePicker.setOnValueChangedListener(TimePickerValueListener(this))
        finishView.setOnClickListener(FinishClickListener(this,1))
        // Action 0 makes SwitchClickListener dismiss this dialog.
        cancelView.setOnClickListener(SwitchClickListener(this,
            0
        ))

    }



}
