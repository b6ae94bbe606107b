// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/** Turns values into label text: b() for a value, a() for a bar's label. */
public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    public String b(float value) {
        return format.format(value);
    }

    public String a(BarEntry entry) {
        return b(entry.a);
    }

    public String c(Entry entry) {
        return b(entry.a);
    }
}
