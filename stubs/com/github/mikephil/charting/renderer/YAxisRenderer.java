// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a value axis: labels beside the content, grid lines across, zero and limit lines. */
public class YAxisRenderer extends AxisRenderer {
    public YAxis h;
    private final RectF clip = new RectF();
    private float[] positionBuffer = new float[2];

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        h = yAxis;
        if (viewPortHandler != null) {
            e.setColor(0xFF000000);
            e.setTextSize(Utils.c(10f));
        }
    }

    @Override
    public void h(Canvas canvas) {
        if (!h.a || !h.v) {
            return;
        }
        float[] positions = f();
        e.setTypeface(h.d);
        e.setTextSize(h.e);
        e.setColor(h.f);
        float xOffset = h.b;
        float yOffset = Utils.a(e, "A") / 2.5f + h.c;
        float xPos;
        if (h.S == YAxis.AxisDependency.LEFT) {
            if (h.R == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.RIGHT);
                xPos = a.b.left - xOffset;
            } else {
                e.setTextAlign(Paint.Align.LEFT);
                xPos = a.b.left + xOffset;
            }
        } else {
            if (h.R == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.LEFT);
                xPos = a.b.right + xOffset;
            } else {
                e.setTextAlign(Paint.Align.RIGHT);
                xPos = a.b.right - xOffset;
            }
        }
        c(canvas, xPos, positions, yOffset);
    }

    /** The labels at x, one per label value (J/K: the bottom/top one too). */
    public void c(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        int from = h.J ? 0 : 1;
        int to = h.K ? h.n : h.n - 1;
        for (int index = from; index < to; index++) {
            canvas.drawText(h.d(index), fixedPosition, positions[index * 2 + 1] + offset, e);
        }
    }

    /** The label values' pixel positions (y in the odd places). */
    public float[] f() {
        if (positionBuffer.length != h.n * 2) {
            positionBuffer = new float[h.n * 2];
        }
        for (int index = 0; index < positionBuffer.length; index += 2) {
            positionBuffer[index + 1] = h.l[index / 2];
        }
        c.f(positionBuffer);
        return positionBuffer;
    }

    public RectF e() {
        clip.set(a.b);
        clip.inset(0f, -b.i);
        return clip;
    }

    public Path g(Path p, int index, float[] positions) {
        p.moveTo(a.b.left, positions[index + 1]);
        p.lineTo(a.b.right, positions[index + 1]);
        return p;
    }

    @Override
    public void i(Canvas canvas) {
        if (!h.a || !h.u) {
            return;
        }
        f.setColor(h.j);
        f.setStrokeWidth(h.k);
        float x = h.S == YAxis.AxisDependency.LEFT ? a.b.left : a.b.right;
        canvas.drawLine(x, a.b.top, x, a.b.bottom, f);
    }

    @Override
    public void j(Canvas canvas) {
        if (!h.a) {
            return;
        }
        if (h.t) {
            int save = canvas.save();
            canvas.clipRect(e());
            float[] positions = f();
            d.setColor(h.h);
            d.setStrokeWidth(h.i);
            d.setPathEffect(h.y);
            Path path = new Path();
            for (int index = 0; index < positions.length; index += 2) {
                canvas.drawPath(g(path, index, positions), d);
                path.reset();
            }
            canvas.restoreToCount(save);
        }
        if (h.M) {
            d(canvas);
        }
    }

    /** The line at value 0. */
    public void d(Canvas canvas) {
        // Draws the line without clipping and with a new Paint on each call; MPAndroidChart
        // instead clips to the content rectangle widened by the zero-line width and reuses one
        // paint.
        MPPointD pos = c.a(0f, 0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(h.N);
        paint.setStrokeWidth(h.O);
        canvas.drawLine(a.b.left, (float) pos.c, a.b.right, (float) pos.c, paint);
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
            clip.inset(0f, -line.h);
            canvas.clipRect(clip);
            pts[0] = 0f;
            pts[1] = line.g;
            c.f(pts);
            g.setStyle(Paint.Style.STROKE);
            g.setColor(line.i);
            g.setStrokeWidth(line.h);
            g.setPathEffect(line.l);
            Path path = new Path();
            path.moveTo(a.b.left, pts[1]);
            path.lineTo(a.b.right, pts[1]);
            canvas.drawPath(path, g);
            if (line.k != null && !line.k.isEmpty()) {
                g.setStyle(line.j);
                g.setPathEffect(null);
                g.setColor(line.f);
                g.setTextSize(line.e);
                g.setTextAlign(Paint.Align.RIGHT);
                // The label always goes at the right, above the line; MPAndroidChart instead
                // places it by the limit line's label position: left or right, above or below.
                canvas.drawText(line.k, a.b.right - line.b, pts[1] - line.h - line.c, g);
            }
            canvas.restoreToCount(save);
        }
    }
}
