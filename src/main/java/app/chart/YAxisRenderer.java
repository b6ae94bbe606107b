/*
 * Lays out and draws a y axis on a canvas. b works out label values from the axis range and writes
 * them, their count and a decimal count into the axis. f maps those values to canvas positions,
 * which h uses for labels through c and j uses for grid lines through g. j also draws the zero
 * line through d, i draws the axis line and k draws the limit lines. Paths, rectangles and the
 * position array are reused across calls.
 */
package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

import strings.StringDecoder;

public final class YAxisRenderer extends com.github.mikephil.charting.renderer.YAxisRenderer {

    public final RectF axisBounds;
    public final Path gridPath;
    public final YAxis axis;
    /**
     * Holds x, y pairs, two floats per label. f reallocates it whenever its length is not twice
     * the label count.
     */
    public float[] labelPositions;
    public Paint zeroLinePaint;
    public final Path zeroLinePath;
    public final RectF clipBounds;
    public final Path limitLinePath;
    public final float[] limitPositions;
    public final RectF limitClipRect;
    /**
     * Has an effect only while axis flag L is false. b then halves the first step, and c draws the
     * first label as an empty string.
     */
    public boolean firstLabelHidden;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer transformer) {
        super(viewPortHandler, axis, transformer);
        this.gridPath = new Path();
        this.axisBounds = new RectF();
        this.labelPositions = new float[2];
        this.zeroLinePath = new Path();
        this.clipBounds = new RectF();
        this.limitLinePath = new Path();
        this.limitPositions = new float[2];
        this.limitClipRect = new RectF();
        this.axis = axis;
        // Paints are set up only when a view port handler is given; otherwise zeroLinePaint stays
        // null. The label paint starts opaque black, since -16777216 is 0xFF000000.
        if (viewPortHandler != null) {
            this.e.setColor(-16777216);
            this.e.setTextSize(Utils.c(10.0f));
            Paint paint = new Paint(1);
            this.zeroLinePaint = paint;
            paint.setColor(-7829368);
            this.zeroLinePaint.setStrokeWidth(1.0f);
            this.zeroLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public final void b(float min, float max) {
        AxisBase axisBase = this.b;
        int labelCount = axisBase.p;
        double range = Math.abs(max - min);
        // With no labels requested or no usable range, the arrays are emptied and the count is set
        // to 0, so f and c produce nothing.
        if (labelCount == 0 || range <= 0.0d || Double.isInfinite(range)) {
            axisBase.l = new float[0];
            axisBase.m = new float[0];
            axisBase.n = 0;
            return;
        }
        // interval starts from Utils.g of range / labelCount and, when flag r is set, is raised to
        // at least q.
        double interval = Utils.g(range / ((double) labelCount));
        if (axisBase.r) {
            if (interval < ((double) axisBase.q)) {
                interval = (double) axisBase.q;
            }
        }
        // (int) truncates log10 toward zero. If interval / magnitude truncates to above 5,
        // interval becomes ten magnitudes: 70 with magnitude 10 gives 7, so interval becomes 100.
        double magnitude = Utils.g(Math.pow(10.0d, (double) ((int) Math.log10(interval))));
        if (((int) (interval / magnitude)) > 5) {
            interval = Math.floor(magnitude * 10.0d);
        }
        // count starts at 1 when g() is true, which adds one extra label in the computed branch
        // below.
        int count = axisBase.g() ? 1 : 0;
        // Flag s spreads exactly labelCount labels evenly from min to max: min 0, max 10 and 3
        // labels give 0, 5, 10. With firstLabelHidden and L false, the first step is halved,
        // giving 0, 2.5, 7.5.
        if (axisBase.s) {
            interval = ((float) range) / (labelCount - 1);
            axisBase.n = labelCount;
            // l only grows and never shrinks, so it can hold more than n values; readers must go
            // by n.
            if (axisBase.l.length < labelCount) {
                axisBase.l = new float[labelCount];
            }
            if (this.axis.L) {
                for (int j = 0; j < labelCount; j++) {
                    axisBase.l[j] = min;
                    min = (float) (((double) min) + interval);
                }
            } else {
                for (int j = 0; j < labelCount; j++) {
                    axisBase.l[j] = min;
                    if (j == 0 && firstLabelHidden) {
                        min = (float) ((interval / 2.0d) + ((double) min));
                    } else {
                        min = (float) (((double) min) + interval);
                    }
                }
            }
        } else {
            // Otherwise labels sit on multiples of interval: min 3, max 47 and interval 10 give
            // first 10 and last 40, so 10, 20, 30, 40. With g() true, first drops to 0 and count
            // starts at 1, giving six labels, 0 to 50.
            double first;
            if (interval == 0.0d) {
                first = 0.0d;
            } else {
                first = Math.ceil(((double) min) / interval) * interval;
            }
            if (axisBase.g()) {
                first -= interval;
            }
            double last = interval == 0.0d ? 0.0d : Utils.f(Math.floor(((double) max) / interval) * interval);
            if (interval != 0.0d) {
                for (double value = first; value <= last; value += interval) {
                    count++;
                }
            }
            axisBase.n = count;
            if (axisBase.l.length < count) {
                axisBase.l = new float[count];
            }
            for (int j = 0; j < count; j++) {
                // turns -0.0 into 0.0
                if (first == 0.0d) {
                    first = 0.0d;
                }
                axisBase.l[j] = (float) first;
                first += interval;
            }
            labelCount = count;
        }
        // Decimals follow from the interval: 0.25 gives ceil(0.60) = 1, 0.05 gives ceil(1.30) = 2,
        // and any interval of 1 or more gives 0.
        if (interval < 1.0d) {
            axisBase.o = (int) Math.ceil(-Math.log10(interval));
        } else {
            axisBase.o = 0;
        }
        // With g() true, m gets each label value shifted by half an interval, so labels 0 and 10
        // become 5 and 15.
        if (axisBase.g()) {
            if (axisBase.m.length < labelCount) {
                axisBase.m = new float[labelCount];
            }
            float halfInterval = ((float) interval) / 2.0f;
            for (int j = 0; j < labelCount; j++) {
                axisBase.m[j] = axisBase.l[j] + halfInterval;
            }
        }
    }

    @Override
    public final void c(Canvas canvas, float x, float[] positions, float offset) {
        YAxis yAxis = this.axis;
        // The first label is drawn only when J is true and the last only when K is true. Each
        // label's y is the odd slot of its position pair plus offset.
        int start = !yAxis.J ? 1 : 0;
        int end = yAxis.K ? yAxis.n : yAxis.n - 1;
        for (int index = start; index < end; index++) {
            String label = yAxis.d(index);
            if (!yAxis.L && index == 0 && firstLabelHidden) {
                label = "";
            }
            float y = positions[(index * 2) + 1] + offset;
            canvas.drawText(label, x, y, this.e);
        }
    }

    @Override
    public final void d(Canvas canvas) {
        // The clip is the content rectangle grown by the line width O above and below, so a zero
        // line at the edge is not cut off. save and restoreToCount keep the clip from reaching
        // later drawing.
        int save = canvas.save();
        RectF rectF = this.clipBounds;
        ViewPortHandler viewPortHandler = this.a;
        rectF.set(viewPortHandler.b);
        rectF.inset(0.0f, -axis.O);
        canvas.clipRect(rectF);
        // Only the c coordinate of the point for value (0, 0) is used, as the line's y across the
        // full content width.
        MPPointD zero = this.c.a(0.0f, 0.0f);
        YAxis yAxis = axis;
        this.zeroLinePaint.setColor(yAxis.N);
        this.zeroLinePaint.setStrokeWidth(yAxis.O);
        this.zeroLinePaint.setPathEffect(yAxis.y);
        Path path = this.zeroLinePath;
        path.reset();
        path.moveTo(viewPortHandler.b.left, (float) zero.c);
        path.lineTo(viewPortHandler.b.right, (float) zero.c);
        canvas.drawPath(path, this.zeroLinePaint);
        canvas.restoreToCount(save);
    }

    @Override
    public final RectF e() {
        // Returns the shared axisBounds, grown vertically by the axis' i. Its values change on the
        // next call.
        RectF rectF = axisBounds;
        rectF.set(this.a.b);
        rectF.inset(0.0f, -this.b.i);
        return rectF;
    }

    @Override
    public final float[] f() {
        int length = labelPositions.length;
        AxisBase axisBase = this.axis;
        int n = axisBase.n;
        // Reallocates only on a size mismatch. Three labels need six floats, with label values
        // written to slots 1, 3 and 5 and the even slots left as they were before this.c.f runs on
        // the array.
        if (length != n * 2) {
            labelPositions = new float[(n * 2)];
        }
        float[] positions = labelPositions;
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = axisBase.l[i / 2];
        }
        this.c.f(positions);
        return positions;
    }

    @Override
    public final Path g(Path path, int i, float[] positions) {
        ViewPortHandler viewPortHandler = this.a;
        // Appends a line across the content width at the pair's y. The path is not reset here, so
        // callers must reset it between lines, as j does.
        path.moveTo(viewPortHandler.b.left, positions[i + 1]);
        path.lineTo(viewPortHandler.b.right, positions[i + 1]);
        return path;
    }

    @Override
    public final void h(Canvas canvas) {
        float xPos;
        YAxis yAxis = axis;
        if (yAxis.a && yAxis.v) {
            float[] positions = f();
            Paint paint = this.e;
            paint.setTypeface(yAxis.d);
            paint.setTextSize(yAxis.e);
            paint.setColor(yAxis.f);
            float xOffset = yAxis.b;
            // Labels are shifted down by the text height divided by 2.5, plus the axis' c offset.
            float yOffset = (Utils.a(paint, StringDecoder.decode("", "")) / 2.5f) + (yAxis.c);
            YAxis.YAxisLabelPosition position = yAxis.R;
            YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
            ViewPortHandler viewPortHandler = this.a;
            // On a left-dependent axis, outside labels right-align just left of the content edge
            // and inside labels left-align just right of it. The right axis mirrors this.
            if (yAxis.S == dependency) {

                    if (position == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                        paint.setTextAlign(Paint.Align.RIGHT);
                        xPos = viewPortHandler.b.left - xOffset;
                    } else {
                        paint.setTextAlign(Paint.Align.LEFT);
                        xPos = viewPortHandler.b.left + xOffset;
                    }

            } else {
                if (position != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    xPos = viewPortHandler.b.right - xOffset;
                } else {
                    paint.setTextAlign(Paint.Align.LEFT);
                    xPos = viewPortHandler.b.right + xOffset;
                }
            }
            c(canvas, xPos, positions, yOffset);
        }
    }

    @Override
    public final void i(Canvas canvas) {
        YAxis yAxis = axis;
        if (yAxis.a && yAxis.u) {
            Paint paint = this.f;
            paint.setColor(yAxis.j);
            paint.setStrokeWidth(yAxis.k);
            YAxis.AxisDependency dependency = yAxis.S;
            YAxis.AxisDependency dependency2 = YAxis.AxisDependency.LEFT;
            ViewPortHandler viewPortHandler = this.a;
            // The axis line goes on the content rectangle's left edge for a left-dependent axis
            // and on its right edge otherwise.
            if (dependency == dependency2) {
                RectF rectF = viewPortHandler.b;
                float left = rectF.left;
                canvas.drawLine(left, rectF.top, left, rectF.bottom, paint);
                return;
            }
            RectF rectF2 = viewPortHandler.b;
            float right = rectF2.right;
            canvas.drawLine(right, rectF2.top, right, rectF2.bottom, paint);
        }
    }

    @Override
    public final void j(Canvas canvas) {
        YAxis yAxis = this.axis;
        // When flag a is false, nothing is drawn, neither grid nor zero line.
        if (!yAxis.a) {
            return;
        }
        if (yAxis.t) {
            int save = canvas.save();
            canvas.clipRect(e());
            float[] positions = f();
            Paint paint = this.d;
            paint.setColor(yAxis.h);
            paint.setStrokeWidth(yAxis.i);
            paint.setPathEffect(yAxis.y);
            this.gridPath.reset();
            for (int i = 0; i < positions.length; i += 2) {
                // With flag L set, the first grid line is drawn in colour -1 (opaque white,
                // 0xFFFFFFFF), and the axis colour is restored for the remaining lines.
                if (!yAxis.L || i != 0) {
                    canvas.drawPath(g(this.gridPath, i, positions), paint);
                    this.gridPath.reset();
                } else {
                    paint.setColor(-1);
                    canvas.drawPath(g(this.gridPath, i, positions), paint);
                    this.gridPath.reset();
                    paint.setColor(axis.h);
                }
            }
            canvas.restoreToCount(save);
        }
        // The zero line is drawn after the grid and independently of flag t, so it sits on top.
        if (this.axis.M) {
            d(canvas);
        }
    }

    @Override
    public final void k(Canvas canvas) {
        List<LimitLine> list = this.axis.z;
        if (!(list == null || list.size() <= 0)) {
            float[] positions = this.limitPositions;
            // Only slot 1 changes for each limit line; slot 0 stays 0.
            positions[0] = 0.0f;
            positions[1] = 0.0f;
            Path path = this.limitLinePath;
            path.reset();
            int i = 0;
            while (i < list.size()) {
                LimitLine limitLine = list.get(i);
                if (limitLine.a) {
                    // Each enabled line gets its own save and restore, so the clip, grown by the
                    // line width, does not stack up across lines.
                    int save = canvas.save();
                    RectF rectF = this.limitClipRect;
                    rectF.set(this.a.b);
                    rectF.inset(0.0f, -limitLine.h);
                    canvas.clipRect(rectF);
                    Paint paint = this.g;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(limitLine.i);
                    paint.setStrokeWidth(limitLine.h);
                    paint.setPathEffect(limitLine.l);
                    positions[1] = limitLine.g;
                    this.c.f(positions);
                    RectF contentRect = this.a.b;
                    path.moveTo(contentRect.left, positions[1]);
                    path.lineTo(contentRect.right, positions[1]);
                    canvas.drawPath(path, paint);
                    path.reset();
                    String str = limitLine.k;
                    if (!(str == null || str.equals(""))) {
                        paint.setStyle(limitLine.j);
                        paint.setPathEffect(null);
                        paint.setColor(limitLine.f);
                        paint.setTypeface(limitLine.d);
                        paint.setStrokeWidth(0.5f);
                        paint.setTextSize(limitLine.e);
                        float textHeight = Utils.a(paint, str);
                        // Example: line at y 200 with width h 2, text height 20 and c 5 gives
                        // yOffset 27. Top positions put the baseline at 200 - 27 + 20 = 193, and
                        // bottom positions put it at 227.
                        float xOffset = Utils.c(4.0f) + limitLine.b;
                        float yOffset = limitLine.h + textHeight + limitLine.c;
                        LimitLine.LimitLabelPosition limitLabelPosition = limitLine.m;
                        // RIGHT_TOP, RIGHT_BOTTOM and LEFT_TOP are matched explicitly. Any other
                        // position is drawn left-aligned below the line.
                        if (limitLabelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(str, contentRect.right - xOffset, (positions[1] - yOffset) + textHeight, paint);
                        } else if (limitLabelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(str, contentRect.right - xOffset, positions[1] + yOffset, paint);
                        } else if (limitLabelPosition == LimitLine.LimitLabelPosition.LEFT_TOP) {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(str, contentRect.left + xOffset, (positions[1] - yOffset) + textHeight, paint);
                        } else {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(str, contentRect.left + xOffset, positions[1] + yOffset, paint);
                        }
                    }
                    canvas.restoreToCount(save);
                }
                i++;
            }
        }
    }
}
