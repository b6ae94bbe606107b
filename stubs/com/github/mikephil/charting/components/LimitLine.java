// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** A line across the chart at value g; h = width, i = colour, l = dash, k = label, m = label place. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public float g;
    public float h = 2f;
    public int i = 0xFFED5B5B;
    public Paint.Style j = Paint.Style.FILL_AND_STROKE;
    public String k = "";
    public DashPathEffect l = null;
    public LimitLabelPosition m = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) {
        this.g = limit;
    }

    /** Line width in dp (0.2 to 12). */
    public void b(float width) {
        h = Utils.c(Math.max(0.2f, Math.min(12f, width)));
    }
}
