// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bars as rectangles, their values above them, and a highlighted bar. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider provider;
    protected BarBuffer[] barBuffers = new BarBuffer[0];
    private final RectF highlightRect = new RectF();

    public BarChartRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this(animator, viewPortHandler);
        provider = chart;
    }

    @Override
    public void f() {
        BarData data = provider.getBarData();
        barBuffers = new BarBuffer[data.c()];
        for (int i = 0; i < barBuffers.length; i++) {
            // Sized for one bar per entry, while the library multiplies the size by the stack size
            // for stacked sets, so stacked bars are not laid out here.
            barBuffers[i] = new BarBuffer(data.b(i).e0() * 4, false);
        }
    }

    @Override
    public void b(Canvas canvas) {
        BarData data = provider.getBarData();
        if (barBuffers.length != data.c()) {
            f();
        }
        for (int i = 0; i < data.c(); i++) {
            IBarDataSet set = data.b(i);
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = provider.a(set.d0());
            BarBuffer buffer = barBuffers[i];
            buffer.c = b.b;
            buffer.d = b.c;
            buffer.e = provider.d(set.d0());
            buffer.f = data.j;
            buffer.a(set);
            trans.f(buffer.b);
            // Only the bar rectangles are drawn, while the library also draws bar shadows when b()
            // is on and borders when the set's border width is above zero.
            for (int j = 0; j + 3 < buffer.b.length; j += 4) {
                if (!a.e(buffer.b[j + 2])) {
                    continue;
                }
                if (!a.f(buffer.b[j])) {
                    break;
                }
                c.setColor(set.G(j / 4));
                canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], c);
            }
        }
    }

    @Override
    public void c(Canvas canvas) {
    }

    @Override
    public void d(Canvas canvas, Highlight[] highlights) {
        BarData data = provider.getBarData();
        for (Highlight high : highlights) {
            IBarDataSet set = data.b(high.f);
            if (set == null || !set.i0()) {
                continue;
            }
            BarEntry e = set.l(high.a, high.b);
            if (!h(e, set)) {
                continue;
            }
            Transformer trans = provider.a(set.d0());
            d.setColor(set.b0());
            d.setAlpha(set.U());
            d.setStyle(android.graphics.Paint.Style.FILL);
            float half = data.j / 2f;
            highlightRect.set(e.c - half, e.a, e.c + half, 0f);
            trans.i(highlightRect);
            high.i = highlightRect.centerX();
            high.j = highlightRect.top;
            canvas.drawRect(highlightRect, d);
        }
    }

    @Override
    public void e(Canvas canvas) {
        if (!g(provider)) {
            return;
        }
        BarData data = provider.getBarData();
        for (int i = 0; i < data.c() && i < barBuffers.length; i++) {
            IBarDataSet set = data.b(i);
            if (!i(set)) {
                continue;
            }
            a(set);
            float[] buffer = barBuffers[i].b;
            for (int j = 0; j + 3 < buffer.length; j += 4) {
                BarEntry entry = set.B(j / 4);
                // Every value sits 4.5 dp above its bar top, while the library honours c() and
                // flips the offset for negative values.
                float x = (buffer[j] + buffer[j + 2]) / 2f;
                if (!a.h(x)) {
                    continue;
                }
                this.e.setColor(set.M(j / 4));
                canvas.drawText(set.z().a(entry), x, buffer[j + 1] - Utils.c(4.5f), this.e);
            }
        }
    }
}
