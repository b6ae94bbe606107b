// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/** What every chart part has: a = enabled, b/c = x/y offset, d = typeface, e = text size, f = text colour. */
public abstract class ComponentBase {
    public boolean a = true;
    public float b = Utils.c(5f);
    public float c = Utils.c(5f);
    public Typeface d = null;
    public float e = Utils.c(10f);
    public int f = Color.BLACK;

    /** Space between the labels and the axis (x offset), in dp. */
    public void a(float offset) {
        b = Utils.c(offset);
    }
}
