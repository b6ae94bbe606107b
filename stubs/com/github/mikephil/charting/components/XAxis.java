// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

/** The x axis; L is where its labels sit, K keeps the first and last labels inside. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public int J = 1;
    public boolean K = false;
    public XAxisPosition L = XAxisPosition.TOP;

    public XAxis() {
        c = com.github.mikephil.charting.utils.Utils.c(4f);
    }
}
