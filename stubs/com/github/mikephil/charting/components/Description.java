// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

/** The chart's description text (drawn only when enabled and set). */
public class Description extends ComponentBase {
    public String g = "";
}
