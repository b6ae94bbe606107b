// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.animation;

/** Animation phases (b for x, c for y). The stand-in shows the final frame at once: both stay 1. */
public class ChartAnimator {
    public float b = 1f;
    public float c = 1f;
}
