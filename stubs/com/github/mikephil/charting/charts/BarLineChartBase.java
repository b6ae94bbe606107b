// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and two value axes: u0/v0 the left/right axes, w0/x0 their renderers,
 * y0/z0 their transformers, A0 the x axis renderer. Each draw lays out the axes and the content
 * rectangle from the data, then draws grid, data, highlights, axes, limit lines, labels, markers.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    public YAxis u0;
    public YAxis v0;
    public YAxisRenderer w0;
    public YAxisRenderer x0;
    public Transformer y0;
    public Transformer z0;
    public XAxisRenderer A0;
    // Set in m(), which the constructor of Chart runs before these fields would be initialised.
    protected int maxVisibleCount;
    protected boolean pinchZoom;
    protected boolean scaleEnabled;
    protected boolean drawGridBackground;
    protected Paint gridBackgroundPaint;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void m() {
        super.m();
        u0 = new YAxis(YAxis.AxisDependency.LEFT);
        v0 = new YAxis(YAxis.AxisDependency.RIGHT);
        y0 = new Transformer(N);
        z0 = new Transformer(N);
        w0 = new YAxisRenderer(N, u0, y0);
        x0 = new YAxisRenderer(N, v0, z0);
        A0 = new XAxisRenderer(N, xAxis, y0);
        M = new com.github.mikephil.charting.highlight.ChartHighlighter(this);
        H = new BarLineChartTouchListener(this, N.a, 3f);
        maxVisibleCount = 100;
        scaleEnabled = true;
        gridBackgroundPaint = new Paint();
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    /** Resets zoom and drag. */
    public void g() {
        N.a.reset();
        invalidate();
    }

    /** The data's x range, before the axis adds its own bounds. */
    protected void calcMinMax() {
        xAxis.a(v.getXMin(), v.getXMax());
        u0.a(v.getYMin(YAxis.AxisDependency.LEFT), v.getYMax(YAxis.AxisDependency.LEFT));
        v0.a(v.getYMin(YAxis.AxisDependency.RIGHT), v.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Offsets of the content rectangle: room for labels and the extra offsets. */
    protected void calculateOffsets() {
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        if (u0.r()) {
            left += u0.q(w0.e);
        }
        if (v0.r()) {
            right += v0.q(x0.e);
        }
        // Only the axes and the x labels take room here; MPAndroidChart's calculateOffsets also
        // adds room for the legend, which this stub leaves out.
        if (xAxis.a && xAxis.v) {
            float height = A0.labelHeight() + xAxis.c;
            if (xAxis.L == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else if (xAxis.L == XAxis.XAxisPosition.TOP) {
                top += height;
            } else if (xAxis.L == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += height;
                top += height;
            }
        }
        // The floor is 10 dp on each side, where MPAndroidChart's default minimum offset is 15 dp.
        float min = Utils.c(10f);
        N.restrainViewPort(Math.max(min, left + extraLeft), Math.max(min, top + extraTop),
                Math.max(min, right + extraRight), Math.max(min, bottom + extraBottom));
    }

    /** Lays out the axes and the content rectangle for the current size and data. */
    public void layoutChart() {
        N.setChartDimens(getWidth(), getHeight());
        // Ranges and offsets are worked out again on every draw, whereas MPAndroidChart works them
        // out in notifyDataSetChanged unless auto-scaling is on.
        calcMinMax();
        A0.a(xAxis.H, xAxis.G, false);
        w0.a(u0.H, u0.G, u0.L);
        x0.a(v0.H, v0.G, v0.L);
        calculateOffsets();
        y0.prepare(xAxis.H, xAxis.I, u0.H, u0.I, u0.L);
        z0.prepare(xAxis.H, xAxis.I, v0.H, v0.I, v0.L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        layoutChart();
        if (drawGridBackground) {
            canvas.drawRect(N.b, gridBackgroundPaint);
        }
        A0.j(canvas);
        w0.j(canvas);
        x0.j(canvas);
        if (xAxis.A) {
            A0.k(canvas);
        }
        if (u0.A) {
            w0.k(canvas);
        }
        if (v0.A) {
            x0.k(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(N.b);
        L.b(canvas);
        if (p()) {
            L.d(canvas, U);
        }
        canvas.restoreToCount(save);
        L.c(canvas);
        A0.i(canvas);
        w0.i(canvas);
        x0.i(canvas);
        if (!xAxis.A) {
            A0.k(canvas);
        }
        if (!u0.A) {
            w0.k(canvas);
        }
        if (!v0.A) {
            x0.k(canvas);
        }
        A0.h(canvas);
        w0.h(canvas);
        x0.h(canvas);
        L.e(canvas);
        // No legend is drawn, unlike MPAndroidChart; the description uses the no-data paint and is
        // placed from the view's edges, not inset by the content offsets as in MPAndroidChart.
        if (description.a && description.g != null && !description.g.isEmpty()) {
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.g, getWidth() - description.b, getHeight() - description.c, infoPaint);
        }
        i(canvas);
    }

    @Override
    public Transformer a(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? y0 : z0;
    }

    @Override
    public boolean d(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.LEFT ? u0 : v0).L;
    }

    @Override
    public float getLowestVisibleX() {
        return Math.max(xAxis.H, (float) a(YAxis.AxisDependency.LEFT).b(N.b.left, N.b.bottom).b);
    }

    @Override
    public float getHighestVisibleX() {
        return Math.min(xAxis.G, (float) a(YAxis.AxisDependency.LEFT).b(N.b.right, N.b.bottom).b);
    }

    @Override
    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public YAxis getAxisLeft() {
        return u0;
    }

    public YAxis getAxisRight() {
        return v0;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /**
     * This and setScaleEnabled only store a flag that nothing in this class reads; in
     * MPAndroidChart both change how touch gestures zoom.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }
}
