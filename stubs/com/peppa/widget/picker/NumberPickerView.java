// Stand-in for the maker's number picker library (com.peppa.widget.picker), which is not served here.
// It keeps the list of shown values and the chosen index, and reports each change of index.
package com.peppa.widget.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberPickerView extends TextView {

    /** Told when the chosen index changes: (picker, old index, new index). */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] values = new String[0];
    private int index;
    private OnValueChangeListener changeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String[] getDisplayedValues() {
        return values;
    }

    public int getValue() {
        return index;
    }

    /** Chooses an index; one outside the shown list is clamped to it. */
    public void setValue(int value) {
        int old = index;
        index = clamp(value);
        setText(values.length == 0 ? "" : values[index]);
        if (old != index && changeListener != null) {
            changeListener.onValueChange(this, old, index);
        }
    }

    /** Shows a new list of values, keeping the chosen index where it still fits. */
    public void refreshByNewDisplayedValues(String[] newValues) {
        values = newValues;
        index = clamp(index);
        setText(values.length == 0 ? "" : values[index]);
    }

    public void setContentNormalTextTypeface(Typeface typeface) {
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        changeListener = listener;
    }

    private int clamp(int value) {
        return values.length == 0 ? 0 : Math.max(0, Math.min(value, values.length - 1));
    }
}
