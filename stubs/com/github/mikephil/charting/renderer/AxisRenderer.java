// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Lays out and draws an axis: b is the axis, c its transformer; paints d grid, e labels, f axis
 * line, g limit lines. a(min, max, inverted) works out the label values.
 */
public abstract class AxisRenderer extends Renderer {
    public AxisBase b;
    public Transformer c;
    public Paint d;
    public Paint e;
    public Paint f;
    public Paint g;

    public AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer trans) {
        super(viewPortHandler);
        b = axis;
        c = trans;
        if (viewPortHandler != null) {
            e = new Paint(Paint.ANTI_ALIAS_FLAG);
            d = new Paint();
            d.setColor(Color.GRAY);
            d.setStrokeWidth(1f);
            d.setStyle(Paint.Style.STROKE);
            d.setAlpha(90);
            f = new Paint();
            f.setColor(Color.BLACK);
            f.setStrokeWidth(1f);
            f.setStyle(Paint.Style.STROKE);
            g = new Paint(Paint.ANTI_ALIAS_FLAG);
            g.setStyle(Paint.Style.STROKE);
        }
    }

    /** Label values for the range min..max (the stand-in does not zoom, so that is the whole axis). */
    public void a(float min, float max, boolean inverted) {
        b(min, max);
    }

    /** Evenly spaced, rounded label values between min and max. */
    public void b(float min, float max) {
        AxisBase axis = b;
        int labelCount = axis.p;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.l = new float[0];
            axis.m = new float[0];
            axis.n = 0;
            return;
        }
        double interval = Utils.g(range / labelCount);
        if (axis.r && interval < axis.q) {
            interval = axis.q;
        }
        double magnitude = Utils.g(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        int count;
        if (axis.s) {
            interval = range / (labelCount - 1);
            count = labelCount;
            axis.l = new float[count];
            float v = min;
            for (int i = 0; i < count; i++) {
                axis.l[i] = v;
                v += interval;
            }
        } else {
            double first = interval == 0 ? 0 : Math.ceil(min / interval) * interval;
            double last = interval == 0 ? 0 : Utils.f(Math.floor(max / interval) * interval);
            count = 0;
            if (interval != 0) {
                for (double f = first; f <= last; f += interval) {
                    count++;
                }
            }
            axis.l = new float[count];
            double v = first;
            for (int i = 0; i < count; i++) {
                axis.l[i] = v == 0.0 ? 0f : (float) v;
                v += interval;
            }
        }
        axis.n = count;
        axis.o = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        axis.m = axis.l.clone();
    }

    public abstract void h(Canvas canvas);

    public abstract void i(Canvas canvas);

    public abstract void j(Canvas canvas);

    public abstract void k(Canvas canvas);
}
