// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws lines (straight, stepped or curved), their circles and highlight lines. h is the chart,
 * i the paint of the circles' holes, k the canvas being drawn on, m/n the line and fill paths.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    public LineDataProvider h;
    public Paint i;
    public Canvas k;
    public Path m = new Path();
    public Path n = new Path();
    private float[] circleBuffer = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        h = chart;
        i = new Paint(Paint.ANTI_ALIAS_FLAG);
        i.setStyle(Paint.Style.FILL);
        i.setColor(Color.WHITE);
    }

    @Override
    public void f() {
    }

    @Override
    public void b(Canvas canvas) {
        // Draws straight onto the canvas, whereas the library first draws the lines into its own
        // bitmap and then copies that bitmap onto the canvas.
        k = canvas;
        LineData data = h.getLineData();
        for (ILineDataSet set : data.i) {
            if (set.isVisible() && set.e0() > 0) {
                drawDataSet(canvas, set);
            }
        }
    }

    protected void drawDataSet(Canvas canvas, ILineDataSet set) {
        c.setStrokeWidth(set.m());
        // The set's dash effect is dropped here, while the library applies it to the line paint.
        c.setPathEffect(null);
        LineDataSet.Mode mode = set instanceof LineDataSet ? ((LineDataSet) set).C : LineDataSet.Mode.LINEAR;
        switch (mode) {
            case CUBIC_BEZIER:
                l(set);
                break;
            case HORIZONTAL_BEZIER:
                o(set);
                break;
            default:
                p(canvas, set);
                break;
        }
        c.setPathEffect(null);
    }

    /** A curve through the points, bent by the set's cubic intensity. */
    public void l(ILineDataSet set) {
        Transformer trans = h.a(set.d0());
        f.a(h, set);
        float intensity = set.u();
        m.reset();
        if (f.c >= 1) {
            Entry prevPrev = set.B(Math.max(f.a - 1, 0));
            Entry prev = prevPrev;
            Entry cur = set.B(f.a);
            Entry next;
            m.moveTo(cur.c, cur.a);
            for (int j = f.a + 1; j <= f.c + f.a; j++) {
                prevPrev = prev;
                prev = cur;
                cur = set.B(j);
                next = j + 1 < set.e0() ? set.B(j + 1) : cur;
                float prevDx = (cur.c - prevPrev.c) * intensity;
                float prevDy = (cur.a - prevPrev.a) * intensity;
                float curDx = (next.c - prev.c) * intensity;
                float curDy = (next.a - prev.a) * intensity;
                m.cubicTo(prev.c + prevDx, prev.a + prevDy, cur.c - curDx, cur.a - curDy, cur.c, cur.a);
            }
        }
        if (set.D()) {
            n.reset();
            n.addPath(m);
            m(k, set, n, trans, f);
        }
        c.setColor(set.g0());
        c.setStyle(Paint.Style.STROKE);
        trans.d(m);
        k.drawPath(m, c);
    }

    /** A curve that leaves and meets each point level. */
    public void o(ILineDataSet set) {
        Transformer trans = h.a(set.d0());
        f.a(h, set);
        m.reset();
        if (f.c >= 1) {
            Entry prev = set.B(f.a);
            m.moveTo(prev.c, prev.a);
            for (int j = f.a + 1; j <= f.c + f.a; j++) {
                Entry cur = set.B(j);
                float midX = prev.c + (cur.c - prev.c) / 2f;
                m.cubicTo(midX, prev.a, midX, cur.a, cur.c, cur.a);
                prev = cur;
            }
        }
        // No fill is drawn for this mode, unlike the library, which fills below horizontal Bézier
        // lines when filling is on.
        c.setColor(set.g0());
        c.setStyle(Paint.Style.STROKE);
        trans.d(m);
        k.drawPath(m, c);
    }

    /** Straight (or stepped) segments between the points. */
    public void p(Canvas canvas, ILineDataSet set) {
        Transformer trans = h.a(set.d0());
        f.a(h, set);
        if (set.D() && set.e0() > 0) {
            q(canvas, set, trans, f);
        }
        c.setStyle(Paint.Style.STROKE);
        c.setColor(set.g0());
        boolean stepped = set.o0();
        for (int j = f.a; j < f.c + f.a; j++) {
            Entry e1 = set.B(j);
            Entry e2 = set.B(j + 1);
            float[] pts = stepped
                    ? new float[]{e1.c, e1.a, e2.c, e1.a, e2.c, e1.a, e2.c, e2.a}
                    : new float[]{e1.c, e1.a, e2.c, e2.a};
            trans.f(pts);
            c.setColor(set.G(j));
            canvas.drawLines(pts, c);
        }
    }

    /** Fills below a curve. */
    public void m(Canvas canvas, ILineDataSet set, Path path, Transformer trans, XBounds bounds) {
        if (bounds.c < 0) {
            return;
        }
        Entry last = set.B(bounds.a + bounds.c);
        Entry first = set.B(bounds.a);
        // The fill closes at y zero, where the library asks the set's fill formatter for the fill
        // line position.
        path.lineTo(last.c, 0f);
        path.lineTo(first.c, 0f);
        path.close();
        trans.d(path);
        fill(canvas, path, set.s());
    }

    /** Fills below straight segments. */
    public void q(Canvas canvas, ILineDataSet set, Transformer trans, XBounds bounds) {
        Path path = n;
        path.reset();
        Entry first = set.B(bounds.a);
        path.moveTo(first.c, 0f);
        for (int j = bounds.a; j <= bounds.a + bounds.c; j++) {
            Entry e = set.B(j);
            path.lineTo(e.c, e.a);
        }
        path.lineTo(set.B(bounds.a + bounds.c).c, 0f);
        path.close();
        trans.d(path);
        fill(canvas, path, set.s());
    }

    private void fill(Canvas canvas, Path path, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Fixed alpha of 85, which is the library's default, whereas the library uses the set's
        // own fill alpha or fill drawable.
        paint.setAlpha(85);
        canvas.drawPath(path, paint);
    }

    @Override
    public void c(Canvas canvas) {
        k = canvas;
        k(canvas);
    }

    /** Circles at the points, each in its circle colour, with a hole. */
    public void k(Canvas canvas) {
        c.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : h.getLineData().i) {
            if (!set.isVisible() || !set.h0() || set.e0() == 0) {
                continue;
            }
            i.setColor(set.p());
            Transformer trans = h.a(set.d0());
            f.a(h, set);
            float radius = set.C();
            float hole = set.k0();
            for (int j = f.a; j <= f.c + f.a; j++) {
                Entry e = set.B(j);
                if (e == null) {
                    break;
                }
                circleBuffer[0] = e.c;
                circleBuffer[1] = e.a;
                trans.f(circleBuffer);
                if (!a.f(circleBuffer[0])) {
                    break;
                }
                if (!a.e(circleBuffer[0]) || !a.i(circleBuffer[1])) {
                    continue;
                }
                c.setColor(set.c0(j));
                canvas.drawCircle(circleBuffer[0], circleBuffer[1], radius, c);
                if (set.n0() && hole > 0f && hole < radius) {
                    canvas.drawCircle(circleBuffer[0], circleBuffer[1], hole, i);
                }
            }
        }
    }

    @Override
    public void d(Canvas canvas, Highlight[] highlights) {
        LineData data = h.getLineData();
        for (Highlight high : highlights) {
            ILineDataSet set = data.b(high.f);
            if (set == null || !set.i0()) {
                continue;
            }
            Entry e = set.l(high.a, high.b);
            if (!h(e, set)) {
                continue;
            }
            MPPointD pix = h.a(set.d0()).a(e.c, e.a);
            high.i = (float) pix.b;
            high.j = (float) pix.c;
            d.setColor(set.b0());
            d.setStyle(Paint.Style.STROKE);
            if (set.t0()) {
                canvas.drawLine(high.i, a.b.top, high.i, a.b.bottom, d);
            }
            if (set.u0()) {
                canvas.drawLine(a.b.left, high.j, a.b.right, high.j, d);
            }
        }
    }

    /**
     * Draws no values, while the library draws each visible set's values above its points when
     * values are enabled.
     */
    @Override
    public void e(Canvas canvas) {
    }
}
