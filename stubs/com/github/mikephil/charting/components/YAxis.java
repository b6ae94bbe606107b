// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * A value axis on one side (S). J/K draw the bottom/top label, L inverts the axis, M/N/O draw a
 * zero line (colour, width), R is where the labels sit.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public boolean J = true;
    public boolean K = true;
    public boolean L = false;
    public boolean M = false;
    public int N = Color.GRAY;
    public float O = 1f;
    public float P = 10f;
    public float Q = 10f;
    public YAxisLabelPosition R = YAxisLabelPosition.OUTSIDE_CHART;
    public final AxisDependency S;

    public YAxis(AxisDependency position) {
        S = position;
        c = 0f;
    }

    /** Room the labels need beside the content. */
    public float q(Paint paint) {
        paint.setTextSize(e);
        return paint.measureText(c()) + b * 2f;
    }

    /** Whether labels take room outside the content. */
    public boolean r() {
        return a && v && R == YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    public void a(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        H = D ? H : min - range / 100f * Q;
        G = C ? G : max + range / 100f * P;
        I = Math.abs(G - H);
    }

    /** Text size for axes is given in dp, as for other parts. */
    public float textHeight(Paint paint) {
        paint.setTextSize(e);
        return Utils.a(paint, "Q");
    }
}
