// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The chart's size and the content rectangle inside its offsets. */
public class ViewPortHandler {
    /** Touch matrix (zoom and drag). */
    public final Matrix a = new Matrix();
    /** Content rectangle. */
    public final RectF b = new RectF();
    public float c;
    public float d;

    public void setChartDimens(float width, float height) {
        c = width;
        d = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        b.set(left, top, c - right, d - bottom);
    }

    public float l() {
        return c - b.right;
    }

    public float offsetLeft() {
        return b.left;
    }

    public float offsetBottom() {
        return d - b.bottom;
    }

    public boolean e(float x) {
        return b.left <= x + 1;
    }

    public boolean f(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return b.right >= x - 1;
    }

    public boolean h(float x) {
        return e(x) && f(x);
    }

    public boolean g(float y) {
        return b.top <= y;
    }

    public boolean d(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return b.bottom >= y;
    }

    public boolean i(float y) {
        return g(y) && d(y);
    }

    public boolean h(float x, float y) {
        return h(x) && i(y);
    }
}
