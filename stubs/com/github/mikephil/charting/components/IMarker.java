// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A marker drawn at a highlighted entry: a() takes the entry, b() draws at a pixel position. */
public interface IMarker {
    void a(Entry e, Highlight highlight);

    void b(Canvas canvas, float posX, float posY);

    /** The same as a(Entry, Highlight), by the name other callers use. */
    default void b(Entry e, Highlight highlight) {
        a(e, highlight);
    }

    /** The same as b(Canvas, float, float), by the name other callers use. */
    default void a(Canvas canvas, float posX, float posY) {
        b(canvas, posX, posY);
    }
}
