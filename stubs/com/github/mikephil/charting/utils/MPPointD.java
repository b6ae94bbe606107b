// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
package com.github.mikephil.charting.utils;

/** A double point: b is x, c is y. */
public class MPPointD {
    public double b;
    public double c;

    public MPPointD(double x, double y) {
        this.b = x;
        this.c = y;
    }

    /** Gives a point back (nothing is pooled here). */
    public static void c(MPPointD point) {
    }
}
