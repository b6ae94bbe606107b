/*
 * Turns a touch at (x, y) into a bar highlight. g gives the touch point, and e receives its c
 * value when inverted is set, or its b value otherwise, together with the raw x and y.
 */
package app.chart;

import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.MPPointD;

public final class InvertedBarHighlighter extends BarHighlighter {
    public InvertedBarHighlighter(BarDataProvider chart) {
        super(chart);
    }
    public boolean inverted;

    @Override
    public final Highlight a(float x, float y) {
        MPPointD valsForTouch = g(x, y);
        float xVal = (float) valsForTouch.b;
        MPPointD.c(valsForTouch);
        return e(this.inverted ? (float) valsForTouch.c : xVal, x, y);
    }
}
