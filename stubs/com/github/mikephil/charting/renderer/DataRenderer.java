// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a chart's data: b() the data, c() extras, d() highlights, e() values; f() sets up buffers.
 * Paints: c for the data, d for highlights, e for values.
 */
public abstract class DataRenderer extends Renderer {
    public ChartAnimator b;
    public Paint c;
    public Paint d;
    public Paint e;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.b = animator;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setStyle(Paint.Style.FILL);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeWidth(2f);
        d.setColor(Color.rgb(255, 187, 115));
        e = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.setColor(Color.rgb(63, 63, 63));
        e.setTextAlign(Paint.Align.CENTER);
        e.setTextSize(Utils.c(9f));
    }

    public abstract void b(Canvas canvas);

    public abstract void c(Canvas canvas);

    public abstract void d(Canvas canvas, Highlight[] highlights);

    public abstract void e(Canvas canvas);

    public abstract void f();

    /** Value text style of a set. */
    public void a(IDataSet<?> set) {
        if (set instanceof DataSet) {
            e.setTextSize(Utils.c(((DataSet<?>) set).g));
        }
    }

    /** Values are drawn only while few enough entries are shown. */
    public boolean g(BarLineScatterCandleBubbleDataProvider chart) {
        ChartData<?> data = chart.getData();
        return data != null && data.getEntryCount() < chart.getMaxVisibleCount();
    }

    public static boolean i(IDataSet<?> set) {
        return set.isVisible() && set.Y();
    }
}
