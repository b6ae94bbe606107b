// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: v its data, L the data renderer, M the highlighter, N the view port, O the
 * animator, U the highlighted entries, a0 the marker (drawn while W), H the touch listener.
 * m() sets the parts up; subclasses replace them there.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T v;
    public ChartTouchListener H;
    public DataRenderer L;
    public ChartHighlighter M;
    public ViewPortHandler N;
    public ChartAnimator O;
    public Highlight[] U;
    public boolean W = true;
    public IMarker a0;
    protected XAxis xAxis;
    protected Description description;
    protected Legend legend;
    protected String noDataText = "No chart data available.";
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float maxHighlightDistance;
    protected float extraLeft;
    protected float extraTop;
    protected float extraRight;
    protected float extraBottom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        m();
    }

    /** Sets up the chart's parts. */
    protected void m() {
        setWillNotDraw(false);
        Utils.init(getContext());
        O = new ChartAnimator();
        N = new ViewPortHandler();
        xAxis = new XAxis();
        description = new Description();
        legend = new Legend();
        maxHighlightDistance = Utils.c(500f);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.c(12f));
    }

    public T getData() {
        return v;
    }

    public void setData(T data) {
        v = data;
        U = null;
        if (data != null) {
            n();
        }
    }

    /** The data changed: recalculates and redraws. */
    public void n() {
        if (v != null) {
            v.a();
        }
        if (L != null) {
            L.f();
        }
        invalidate();
    }

    /** Shows the data (the stand-in does not animate: the last frame is drawn at once). */
    public void e(int durationMillis) {
        O.c = 1f;
        invalidate();
    }

    public boolean p() {
        return U != null && U.length > 0 && U[0] != null;
    }

    public void highlightValues(Highlight[] highs) {
        U = highs;
        invalidate();
    }

    /** Highlights one entry; null, or the one already highlighted, clears the highlight. */
    public void highlightValue(Highlight high) {
        Entry e = null;
        if (high != null && v != null) {
            e = v.e(high);
        }
        if (high == null || e == null || (p() && U[0].a(high))) {
            U = null;
        } else {
            U = new Highlight[]{high};
        }
        invalidate();
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        return v == null || M == null ? null : M.a(x, y);
    }

    /** Where the marker of a highlight goes. */
    public float[] k(Highlight high) {
        return new float[]{high.i, high.j};
    }

    /** Draws the marker at each highlighted entry. */
    protected void i(Canvas canvas) {
        if (a0 == null || !W || !p()) {
            return;
        }
        for (Highlight high : U) {
            IDataSet<? extends Entry> set = v.b(high.f);
            Entry e = v.e(high);
            if (set == null || e == null || set.h(e) > set.e0()) {
                continue;
            }
            float[] pos = k(high);
            if (!N.h(pos[0], pos[1])) {
                continue;
            }
            a0.a(e, high);
            a0.b(canvas, pos[0], pos[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (H == null || v == null) {
            return false;
        }
        return H.onTouch(this, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        N.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Draws the text shown while there is no data. */
    protected boolean drawNoData(Canvas canvas) {
        if (v != null) {
            return false;
        }
        if (noDataText != null && !noDataText.isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
        }
        return true;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return N;
    }

    public IMarker getMarker() {
        return a0;
    }

    public void setMarker(IMarker marker) {
        a0 = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMaxHighlightDistance(float dp) {
        maxHighlightDistance = Utils.c(dp);
    }

    public float getMaxHighlightDistance() {
        return maxHighlightDistance;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeft = Utils.c(dp);
    }

    public void setExtraTopOffset(float dp) {
        extraTop = Utils.c(dp);
    }

    public void setExtraRightOffset(float dp) {
        extraRight = Utils.c(dp);
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = Utils.c(dp);
    }

    public float getXChartMin() {
        return xAxis.H;
    }

    public float getXChartMax() {
        return xAxis.G;
    }
}
