// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (H..G), the label values (l, n of them, centred copies in m), the label
 * count p, granularity q (used when r), forced label count s, and what is drawn: t grid lines,
 * u axis line, v labels, z limit lines (A: behind the data).
 */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter formatter;
    public int h = Color.GRAY;
    public float i = 1f;
    public int j = Color.GRAY;
    public float k = 1f;
    public float[] l = new float[0];
    public float[] m = new float[0];
    public int n;
    public int o;
    public int p = 6;
    public float q = 1f;
    public boolean r = false;
    public boolean s = false;
    public boolean t = true;
    public boolean u = true;
    public boolean v = true;
    public boolean w = true;
    public DashPathEffect x = null;
    public DashPathEffect y = null;
    public ArrayList<LimitLine> z = new ArrayList<>();
    public boolean A = false;
    public boolean B = false;
    public boolean C = false;
    public boolean D = false;
    public float E = 0f;
    public float F = 0f;
    public float G = 0f;
    public float H = 0f;
    public float I = 0f;

    public void i(float max) {
        C = true;
        G = max;
        I = Math.abs(G - H);
    }

    public void j(float min) {
        D = true;
        H = min;
        I = Math.abs(G - H);
    }

    /** Granularity: the smallest step between labels. */
    public void k(float granularity) {
        q = granularity;
        r = true;
    }

    public void l(int count) {
        p = Math.max(2, Math.min(25, count));
        s = false;
    }

    public void m(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }

    public ValueFormatter f() {
        if (formatter == null) {
            formatter = new ValueFormatter();
        }
        return formatter;
    }

    public void b(LimitLine line) {
        z.add(line);
    }

    /** Labels sit between the values (not used by this app). */
    public boolean g() {
        return B;
    }

    /** The label of value index. */
    public String d(int index) {
        if (index < 0 || index >= l.length) {
            return "";
        }
        return f().b(l[index]);
    }

    /** The longest label, for sizing. */
    public String c() {
        String longest = "";
        for (int index = 0; index < n; index++) {
            String text = d(index);
            if (text.length() > longest.length()) {
                longest = text;
            }
        }
        return longest;
    }

    /** Sets the range from the data unless a bound was set. */
    public void a(float dataMin, float dataMax) {
        float min = D ? H : dataMin - E;
        float max = C ? G : dataMax + F;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        H = min;
        G = max;
        I = Math.abs(max - min);
    }
}
