/*
 * Draws a y axis: its labels, axis line, horizontal grid lines, zero line and limit lines, and can
 * replace the generated labels with a custom label array. f converts yAxis.l values into pixel
 * positions, and both h (labels) and j (grid lines) read them, so h and j each call f before
 * drawing. Grid lines, the zero line and each limit line are drawn under a clip widened by their
 * stroke width, saved and restored around each one. Paths, rectangles and point arrays are fields
 * reused across calls rather than allocated per frame.
 */
package app.chart;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

import strings.StringDecoder;

public final class YAxisRenderer2 extends YAxisRenderer {
    /** the axis this renderer renders */
    public final YAxis yAxis;

    // custom label list
    public String[] labels;

    // disables drawing of the custom labels
    public boolean customLabelsDisabled;
    public final Path gridPath = new Path();
    public final RectF clipRect = new RectF();
    /**
     * Resized in f to two slots per axis entry.
     */
    public float[] transformedPositions = new float[2];
    public final Path zeroLinePath = new Path();
    public final RectF limitRect = new RectF();
    public final Path limitPath = new Path();
    public final float[] limitPoints = new float[2];
    public final RectF limitLabelRect = new RectF();
    /**
     * Created only when a view port handler is given; d strokes the zero line with it.
     */
    public Paint zeroLinePaint;

    public YAxisRenderer2(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.yAxis = yAxis;
        if (viewPortHandler!=null) {
            e.setColor(Color.BLACK);
            // Default label paint: black at 10 passed through Utils.c.
            e.setTextSize(Utils.c(10f));

            zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            zeroLinePaint.setColor(Color.GRAY);
            zeroLinePaint.setStrokeWidth(1f);
            zeroLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Draws the y-labels on the specified x-position
     *
     * @param fixedPosition the position to the right (x-axis) side of which the labels will
     *                      be drawn
     * @param positions     all y-positions where the labels need to be drawn
     */
    @Override
    public final void c(Canvas c, float fixedPosition, float[] positions,
                                            float offset) {
        // J false skips the first entry and K true includes the last; with n = 5 and both false
        // the labels for indices 1 to 3 are drawn.
        final int from = !yAxis.J ? 1 : 0;
        final int to = yAxis.K ? yAxis.n
                : yAxis.n - 1;
        // custom labels replace the axis labels, the first one is skipped
        if (labels != null && labels.length > 0 && !customLabelsDisabled) {
            for (int i = 1; i < labels.length; i++) {
                // Custom labels use the bare position without the offset added to generated
                // labels.
                c.drawText(labels[i], fixedPosition, positions[i * 2 + 1],
                        e);
            }
            return;
        }
        // draw
        for (int i = from; i < to; i++) {
            String text = yAxis.d(i);
            c.drawText(text, fixedPosition,
                    positions[i * 2 + 1] + offset, e);
        }
    }


    @Override
    public final void d(Canvas c) {

        int clipRestoreCount = c.save();
        limitRect.set(a.b);
        // The clip is widened vertically by O, which is also the stroke width, so a line on the
        // top or bottom edge is not cut in half.
        limitRect.inset(0.f, -yAxis.O);
        c.clipRect(limitRect);

        MPPointD pos = this.c.a(0.0f, 0.0f);

        zeroLinePaint.setColor(yAxis.N);
        zeroLinePaint.setStrokeWidth(yAxis.O);

        zeroLinePath.reset();
        // The point's c coordinate gives the y of a line spanning the content rect from left to
        // right.
        zeroLinePath.moveTo(a.b.left, (float) pos.c);
        zeroLinePath.lineTo(a.b.right, (float) pos.c);
        c.drawPath(zeroLinePath, zeroLinePaint);

        c.restoreToCount(clipRestoreCount);
    }

    /**
     * Returns the clipping rect for the grid lines, extended by the grid line width
     */
    @Override
    public final RectF e() {
        // The same rectangle instance is returned on every call, and each call overwrites it.
        RectF contentRect = clipRect;
        contentRect.set(a.b);
        contentRect.inset(0f, -b.i);
        return contentRect;
    }

    @Override
    public final float[] f() {

        // Two slots per axis entry; with n = 3 the array has 6 floats and values go to indices 1,
        // 3 and 5.
        if (transformedPositions.length != yAxis.n * 2) {
            transformedPositions = new float[yAxis.n * 2];
        }
        float[] positions = transformedPositions;

        for (int i = 0; i < positions.length; i += 2) {
            // Only the odd (y) slots are written; the even slots keep zeros or earlier values.
            positions[i + 1] = yAxis.l[i / 2];
        }

        c.f(positions);
        return positions;
    }

    @Override
    public final Path g(Path p, int i, float[] positions) {
        // i is the even index of an x, y pair, so positions[i + 1] is that entry's y.
        p.moveTo(a.b.left, positions[i + 1]);
        p.lineTo(a.b.right, positions[i + 1]);

        return p;
    }

    @Override
    public final void h(Canvas c) {

        if (!yAxis.a || !yAxis.v) {
            return;
        }

        float[] positions = f();

        e.setTypeface(yAxis.d);
        e.setTextSize(yAxis.e);
        e.setColor(yAxis.f);

        float xOffset = yAxis.b;
        // Vertical offset is the measured height of the string from StringDecoder divided by 2.5,
        // plus yAxis.c.
        float yOffset = (Utils.a(e, StringDecoder.decode("", "")) / 2.5f + yAxis.c);

        YAxis.AxisDependency dependency = yAxis.S;
        YAxis.YAxisLabelPosition labelPos = yAxis.R;

        float xPos;

        // Labels sit outside the content rect when OUTSIDE_CHART and inside otherwise, aligned
        // toward the content edge they touch.
        if (dependency == YAxis.AxisDependency.LEFT) {
            if (labelPos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.RIGHT);
                xPos = a.b.left - xOffset;
            } else {
                e.setTextAlign(Paint.Align.LEFT);
                xPos = a.b.left + xOffset;
            }
        } else {
            if (labelPos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.LEFT);
                xPos = a.b.right + xOffset;
            } else {
                e.setTextAlign(Paint.Align.RIGHT);
                xPos = a.b.right - xOffset;
            }
        }

        c(c, xPos, positions, yOffset);
    }

    @Override
    public final void i(Canvas c) {

        // Skipped when the axis or its line is turned off.
        if (!yAxis.a || !yAxis.u) {
            return;
        }

        f.setColor(yAxis.j);
        f.setStrokeWidth(yAxis.k);

        if (yAxis.S == YAxis.AxisDependency.LEFT) {
            c.drawLine(a.b.left, a.b.top,
                    a.b.left, a.b.bottom, f);
        } else {
            c.drawLine(a.b.right, a.b.top,
                    a.b.right, a.b.bottom, f);
        }
    }

    /**
     * Draws the horizontal grid lines and the zero line
     */
    @Override
    public final void j(Canvas c) {

        if (!yAxis.a)
            return;

        if (yAxis.t) {

            int clipRestoreCount = c.save();
            c.clipRect(e());

            float[] positions = f();

            d.setColor(yAxis.h);
            d.setStrokeWidth(yAxis.i);
            d.setPathEffect(yAxis.y);

            Path gridLinePath = gridPath;
            gridLinePath.reset();

            for (int i = 0; i < positions.length; i += 2) {
                // the first grid line can be drawn in white
                if (yAxis.L && i == 0) {
                    d.setColor(Color.WHITE);
                    c.drawPath(g(gridLinePath, i, positions), d);
                    d.setColor(yAxis.h);
                }else {
                        c.drawPath(g(gridLinePath, i, positions), d);
                    }
                    // Reset after each line so every drawPath call strokes exactly one grid line.
                    gridLinePath.reset();

            }

            c.restoreToCount(clipRestoreCount);
        }

        // Drawn after the grid clip is restored, so the zero line applies its own clip.
        if (yAxis.M) {
            d(c);
        }
    }


    /**
     * Draws the LimitLines on the chart.
     */
    @Override
    public final void k(Canvas c) {

        ArrayList limitLines = yAxis.z;

        if (limitLines == null || limitLines.size() <= 0) return;

        float[] pts = limitPoints;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = limitPath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = (LimitLine) limitLines.get(i);

            // Disabled limit lines are skipped before any clip is pushed.
            if (!l.a) continue;

            int clipRestoreCount = c.save();
            limitLabelRect.set(a.b);
            limitLabelRect.inset(0.f, -l.h);
            c.clipRect(limitLabelRect);

            g.setStyle(Paint.Style.STROKE);
            g.setColor(l.i);
            g.setStrokeWidth(l.h);
            g.setPathEffect(l.l);

            // Only the y slot carries the limit value; x stays 0.
            pts[1] = l.g;

            this.c.f(pts);

            limitLinePath.moveTo(a.b.left, pts[1]);
            limitLinePath.lineTo(a.b.right, pts[1]);

            c.drawPath(limitLinePath, g);
            limitLinePath.reset();

            String label = l.k;

            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {

                g.setStyle(l.j);
                g.setPathEffect(null);
                g.setColor(l.f);
                g.setTypeface(l.d);
                g.setStrokeWidth(0.5f);
                g.setTextSize(l.e);

                float labelLineHeight = Utils.a(g, label);
                float xOffset = Utils.c(4f) + l.b;
                // Top positions use pts[1] - yOffset + height, so the baseline sits l.h + l.c
                // above the line; bottom positions put it a full yOffset below. Height 12, width 1
                // and l.c of 2 give baselines at y - 3 and y + 15.
                float yOffset = labelLineHeight + l.h + l.c;

                LimitLine.LimitLabelPosition position = l.m;

                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    g.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label,
                            a.b.right - xOffset,
                            pts[1] - yOffset + labelLineHeight, g);

                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    g.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label,
                            a.b.right - xOffset,
                            pts[1] + yOffset, g);

                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label,
                            a.b.left + xOffset,
                            pts[1] - yOffset + labelLineHeight, g);
                } else {
                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label,
                            a.b.left + xOffset,
                            pts[1] + yOffset, g);
                }
            }

            // Restores the clip pushed for this limit line before the next one sets its own.
            c.restoreToCount(clipRestoreCount);
        }
    }


}
