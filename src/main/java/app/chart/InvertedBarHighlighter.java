package app.chart;

public final class InvertedBarHighlighter extends z5.b_2 {
    public InvertedBarHighlighter(a6.b_2 chart) {
        super(chart);
    }
    public boolean inverted;

    @Override
    public final z5.c_2 a(float x, float y) {
        e6.d_2 valsForTouch = g(x, y);
        float xVal = (float) valsForTouch.b;
        e6.d_2.c(valsForTouch);
        return e(this.inverted ? (float) valsForTouch.c : xVal, x, y);
    }
}
