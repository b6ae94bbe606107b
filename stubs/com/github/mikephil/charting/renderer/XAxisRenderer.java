// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis: labels below (or above) the content, grid lines, limit lines. h is the axis. */
public class XAxisRenderer extends AxisRenderer {
    public XAxis h;
    public Path i = new Path();
    public float[] j = new float[2];
    private final RectF clip = new RectF();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        h = xAxis;
        e.setColor(0xFF000000);
        e.setTextAlign(Paint.Align.CENTER);
        e.setTextSize(Utils.c(10f));
    }

    /** Height of the tallest label (lines split at newlines). */
    public float labelHeight() {
        e.setTypeface(h.d);
        e.setTextSize(h.e);
        int lines = 1;
        for (int index = 0; index < h.n; index++) {
            lines = Math.max(lines, h.d(index).split("\n").length);
        }
        return Utils.a(e, "Q") * lines * 1.3f;
    }

    @Override
    public void h(Canvas canvas) {
        if (!h.a || !h.v) {
            return;
        }
        e.setTypeface(h.d);
        e.setTextSize(h.e);
        e.setColor(h.f);
        MPPointF anchor = new MPPointF(0f, 0f);
        // Label rotation is ignored here, unlike the library, which rotates the labels by the
        // axis' label rotation angle.
        switch (h.L) {
            case TOP:
                anchor.b = 0.5f;
                anchor.c = 1f;
                f(canvas, a.b.top - h.c, anchor);
                break;
            case TOP_INSIDE:
                anchor.b = 0.5f;
                anchor.c = 1f;
                f(canvas, a.b.top + h.c + labelHeight(), anchor);
                break;
            case BOTTOM_INSIDE:
                anchor.b = 0.5f;
                f(canvas, a.b.bottom - h.c - labelHeight(), anchor);
                break;
            case BOTH_SIDED:
                anchor.b = 0.5f;
                anchor.c = 1f;
                f(canvas, a.b.top - h.c, anchor);
                anchor.c = 0f;
                f(canvas, a.b.bottom + h.c, anchor);
                break;
            default:
                anchor.b = 0.5f;
                f(canvas, a.b.bottom + h.c, anchor);
                break;
        }
    }

    /** The labels at their positions; K keeps the first and last inside the chart. */
    public void f(Canvas canvas, float pos, MPPointF anchor) {
        float[] positions = new float[h.n * 2];
        for (int k = 0; k < positions.length; k += 2) {
            positions[k] = h.g() ? h.m[k / 2] : h.l[k / 2];
        }
        c.f(positions);
        for (int k = 0; k < positions.length; k += 2) {
            float x = positions[k];
            if (!a.h(x)) {
                continue;
            }
            String label = h.f().b(h.l[k / 2]);
            if (h.K) {
                if (k / 2 == h.n - 1 && h.n > 1) {
                    float width = e.measureText(label);
                    if (width > a.l() * 2 && x + width > a.c) {
                        x -= width / 2;
                    }
                } else if (k == 0) {
                    x += e.measureText(label) / 2;
                }
            }
            e(canvas, label, x, pos, anchor);
        }
    }

    /** One label; lines split at newlines go below each other. */
    public void e(Canvas canvas, String label, float x, float y, MPPointF anchor) {
        float lineHeight = Utils.a(e, "Q") * 1.3f;
        String[] lines = label.split("\n");
        for (int k = 0; k < lines.length; k++) {
            Utils.d(canvas, lines[k], x, y + k * lineHeight, e, anchor);
        }
    }

    public RectF g() {
        clip.set(a.b);
        clip.inset(-b.i, 0f);
        return clip;
    }

    @Override
    public void i(Canvas canvas) {
        if (!h.u || !h.a) {
            return;
        }
        f.setColor(h.j);
        f.setStrokeWidth(h.k);
        f.setPathEffect(h.x);
        if (h.L != XAxis.XAxisPosition.BOTTOM && h.L != XAxis.XAxisPosition.BOTTOM_INSIDE) {
            canvas.drawLine(a.b.left, a.b.top, a.b.right, a.b.top, f);
        }
        if (h.L != XAxis.XAxisPosition.TOP && h.L != XAxis.XAxisPosition.TOP_INSIDE) {
            canvas.drawLine(a.b.left, a.b.bottom, a.b.right, a.b.bottom, f);
        }
    }

    @Override
    public void j(Canvas canvas) {
        if (!h.t || !h.a) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(g());
        if (j.length != b.n * 2) {
            j = new float[h.n * 2];
        }
        for (int k = 0; k < j.length; k += 2) {
            j[k] = h.l[k / 2];
            j[k + 1] = h.l[k / 2];
        }
        c.f(j);
        d.setColor(h.h);
        d.setStrokeWidth(h.i);
        d.setPathEffect(h.y);
        i.reset();
        for (int k = 0; k < j.length; k += 2) {
            d(canvas, j[k], j[k + 1], i);
        }
        canvas.restoreToCount(save);
    }

    /** A vertical grid line at x. */
    public void d(Canvas canvas, float x, float y, Path path) {
        path.moveTo(x, a.b.bottom);
        path.lineTo(x, a.b.top);
        canvas.drawPath(path, d);
        path.reset();
    }

    @Override
    public void k(Canvas canvas) {
        float[] pts = new float[2];
        for (LimitLine line : h.z) {
            if (!line.a) {
                continue;
            }
            int save = canvas.save();
            clip.set(a.b);
            clip.inset(-line.h, 0f);
            canvas.clipRect(clip);
            pts[0] = line.g;
            pts[1] = 0f;
            c.f(pts);
            g.setStyle(Paint.Style.STROKE);
            g.setColor(line.i);
            g.setStrokeWidth(line.h);
            g.setPathEffect(line.l);
            Path path = new Path();
            path.moveTo(pts[0], a.b.bottom);
            path.lineTo(pts[0], a.b.top);
            canvas.drawPath(path, g);
            // The label always goes left-aligned to the right of the line at the top, whereas the
            // library places it according to the limit line's label position.
            if (line.k != null && !line.k.isEmpty()) {
                g.setStyle(line.j);
                g.setPathEffect(null);
                g.setColor(line.f);
                g.setTextSize(line.e);
                g.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.k, pts[0] + line.h + line.b, a.b.top + Utils.a(g, line.k) + line.c, g);
            }
            canvas.restoreToCount(save);
        }
    }
}
