/*
 * Draws y-axis labels, grid lines, a baseline, the axis line and limit lines with a custom label
 * layout. h sets the label paint and alignment from the axis side, takes y positions from f and
 * calls c. c picks label text by index, breaks long text into two lines and may shrink the text
 * size. j draws the grid through g and, when yAxis.M is set, the baseline through d. k draws
 * enabled limit lines and their labels. The Path, RectF and float[] fields are shared buffers that
 * each method resets or overwrites before use.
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
import android.util.DisplayMetrics;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import app.alarm.SleepUtils;
import locale.LocaleHolder;
import strings.StringDecoder;

import java.util.List;

import zalnoren.bratenia.cyritro.sleep.app.SleepApplication;

public final class YAxisLabelRenderer extends YAxisRenderer {
    public final YAxis yAxis;
    /**
     * These buffers are reused on every draw. e() and f() return these same objects, so callers
     * see their contents change on the next call.
     */
    public final Path gridPath = new Path();
    public final RectF gridClipRect = new RectF();
    public float[] labelPositions = new float[2];
    public final Path baselinePath = new Path();
    public final RectF baselineClipRect = new RectF();
    public final Path limitPath = new Path();
    public final float[] limitPositions = new float[2];
    public final RectF limitClipRect = new RectF();

    public YAxisLabelRenderer(final ViewPortHandler viewPortHandler, final YAxis yAxis, final Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.yAxis = yAxis;
        // gridPaint is created only when viewPortHandler is non-null. d sets its color and width
        // again before each use.
        if (viewPortHandler != null) {
            e.setColor(Color.BLACK);
            e.setTextSize(Utils.c(10f));

            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public Paint gridPaint;


    @Override
    public final void c(final Canvas c, final float fixedPosition, final float[] positions, final float offset) {
        float x;
        // J and K decide whether the first and last labels are drawn. With n = 5 and both false,
        // indices 1 to 3 are drawn.
        int from = yAxis.J ? 0 : 1;
        int to = yAxis.K ? yAxis.n : (yAxis.n - 1);

        // Labels sit 13 to the right of fixedPosition in RTL layouts and 13 to the left otherwise,
        // on top of the xOffset that h already applied.
        if (SleepUtils.INSTANCE.isRtl()) {
            x = fixedPosition + 13;
        } else {
            x = fixedPosition - 13;
        }
        for (int i = from; i < to; i++) {
            // The formatter is given the label index i, not the axis value at that index.
            String text = yAxis.f().b(i).trim();
            // long labels are broken into two lines
            if (text.length() > 7 && !text.contains("\n")) {
                text = text.substring(0, text.length() / 2) + "\n" + text.substring(text.length() / 2, text.length());
            }
            String[] strings = text.split("\n");
            Paint paint = this.e;
            // This uses the paint's size before the adjustment below. For the first label that is
            // the size set in h; later labels see the 9 size if an earlier iteration applied it.
            float topHeight = paint.getFontMetrics().descent * 2.8f;

            String lan = LocaleHolder.getLocale().getLanguage();
            // Text shrinks to Utils.c(9f) for one decoded language, or on displays at most 720
            // pixels wide. Once set, it stays for the rest of this call until h sets the size
            // again from yAxis.e.
            if (StringDecoder.decode("", "").equals(lan)) {
                e.setTextSize(Utils.c(9f));
            } else {
                try {
                    DisplayMetrics displayMetrics = SleepApplication.instance.getResources().getDisplayMetrics();
                    if (displayMetrics.widthPixels <= 720) {
                        e.setTextSize(Utils.c(9f));
                    }
                } catch (Exception e) {
                    // keep the current text size
                }
            }

            if (strings != null && strings.length > 1) {
                for (int j = strings.length - 1; j >= 0; j--) {
                    c.drawText(strings[j], x, positions[i * 2 + 1] + offset + topHeight, paint);
                    topHeight -= 2 * topHeight;
                }
            } else {
                // A single-line label at index 0 gets 1.7 times the offset plus topHeight. Other
                // single-line labels use just the offset.
                if (i == 0) {
                    c.drawText(text, x, positions[i * 2 + 1] + 1.7f * offset + topHeight, paint);
                } else {
                    c.drawText(text, x, positions[i * 2 + 1] + offset, paint);
                }
            }
        }
    }


    @Override
    public final void d(final Canvas c) {
        // The clip copies a.b and grows vertically by the line width yAxis.O, so a line on the
        // edge is not cut. restoreToCount undoes the clip afterwards.
        int clipRestoreCount = c.save();
        RectF clip = baselineClipRect;
        clip.set(a.b);
        clip.inset(0, -yAxis.O);
        c.clipRect(clip);
        // The line is drawn at the y of pos.c from this.c.a(0f, 0f), running from a.b.left to
        // a.b.right.
        MPPointD pos = this.c.a(0f, 0f);

        gridPaint.setColor(yAxis.N);
        gridPaint.setStrokeWidth(yAxis.O);
        Path zeroLinePath = baselinePath;
        zeroLinePath.reset();

        zeroLinePath.moveTo(a.b.left, (float) pos.c);
        zeroLinePath.lineTo(a.b.right, (float) pos.c);

        // draw zero line
        c.drawPath(zeroLinePath, gridPaint);
        c.restoreToCount(clipRestoreCount);
    }


    @Override
    public final RectF e() {
        // Returns the shared gridClipRect, rebuilt from a.b and grown vertically by b.i on each
        // call.
        gridClipRect.set(a.b);
        gridClipRect.inset(0.f, -b.i);
        return gridClipRect;
    }


    @Override
    public final float[] f() {
        // The array is reallocated only when the entry count changes. Only odd slots are written,
        // so even slots keep what they held (zero in a fresh array) before c.f runs, and the
        // shared array itself is returned.
        if (labelPositions.length != yAxis.n * 2) {
            labelPositions = new float[yAxis.n * 2];
        }
        float[] positions = labelPositions;

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values
            positions[i + 1] = yAxis.l[i / 2];
        }
        c.f(positions);
        return positions;
    }


    @Override
    public final Path g(final Path p, final int i, final float[] positions) {
        // Appends one segment at the y in positions[i + 1]. The caller resets the path after
        // drawing it.
        p.moveTo(a.b.left, positions[i + 1]);
        p.lineTo(a.b.right, positions[i + 1]);
        return p;
    }


    @Override
    public final void h(final Canvas c) {
        // Labels are skipped unless both yAxis.a and yAxis.v are true.
        if (!yAxis.a || !yAxis.v) {
            return;
        }
        float[] positions = f();
        e.setTypeface(yAxis.d);
        e.setTextSize(yAxis.e);
        e.setColor(yAxis.f);

        float xOffset = yAxis.b;
        // The offset is the value Utils.a returns for a decoded sample text, divided by 2.5, plus
        // yAxis.c.
        float yOffset = (Utils.a(e, StringDecoder.decode("", "")) / 2.5f + yAxis.c);


        YAxis.YAxisLabelPosition labelPosition = yAxis.R;
        float xPos = 0;

        // On the left side, outside labels are right-aligned at a.b.left - xOffset and inside
        // labels left-aligned at a.b.left + xOffset. The right side mirrors this, and c then
        // shifts x by a further 13.
        if (yAxis.S == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.RIGHT);
                xPos = a.b.left - xOffset;
            } else {
                e.setTextAlign(Paint.Align.LEFT);
                xPos = a.b.left + xOffset;
            }

        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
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
    public final void i(final Canvas c) {
        // Draws nothing unless yAxis.a and yAxis.u are both true. Otherwise it draws one vertical
        // line at a.b.left for a LEFT axis, and at a.b.right for any other side.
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

    @Override
    public final void j(final Canvas c) {
        // Each grid line is drawn and reset on its own inside the clip from e(). The baseline is
        // drawn after restoreToCount, so d applies its own clip.
        if (yAxis.a) {
            if (yAxis.t) {
                int clipRestoreCount = c.save();
                c.clipRect(e());
                float[] positions = f();


                d.setColor(yAxis.h);
                d.setStrokeWidth(yAxis.i);
                d.setPathEffect(yAxis.y);
                Path gridLinePath = gridPath;
                gridLinePath.reset();
                // draw the grid
                for (int i = 0; i < positions.length; i += 2) {
                    g(gridLinePath, i, positions);
                    c.drawPath(gridLinePath, d);
                    gridLinePath.reset();
                }

                c.restoreToCount(clipRestoreCount);
            }
            if (yAxis.M) {
                d(c);
            }
        }
    }

    @Override
    public final void k(final Canvas c) {
        List<LimitLine> limitLines = yAxis.z;

        // Nothing is drawn for a null or empty list.
        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }
        float[] position = limitPositions;

        // position[0] stays 0, and only position[1] is set for each limit line, from l.g and then
        // through this.c.f.
        position[0] = 0;
        position[1] = 0;

        Path limitLinePath = limitPath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {
            LimitLine l = limitLines.get(i);
            // Lines with l.a false are skipped without touching the canvas.
            if (!l.a) {
                continue;
            }

            int clipRestoreCount = c.save();
            RectF clipRect = limitClipRect;
            clipRect.set(a.b);
            // The clip grows by the line width l.h above and below. Each line's clip is undone by
            // restoreToCount at the end of its iteration.
            clipRect.inset(0.f, -l.h);
            c.clipRect(clipRect);

            // g is restyled for the line on every iteration because the label step below changes
            // its style, path effect and width.
            g.setStyle(Paint.Style.STROKE);
            g.setColor(l.i);
            g.setStrokeWidth(l.h);
            g.setPathEffect(l.l);

            position[1] = l.g;
            this.c.f(position);

            limitLinePath.moveTo(a.b.left, position[1]);
            limitLinePath.lineTo(a.b.right, position[1]);

            c.drawPath(limitLinePath, g);
            // Reset so that the next limit line starts a fresh path rather than redrawing this
            // one.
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

                // With l.h 2, labelLineHeight 10 and l.c 3, yOffset is 15. Top labels then sit at
                // y - 15 + 10 = y - 5 and bottom labels at y + 15, while xOffset is Utils.c(4f)
                // plus l.b.
                float labelLineHeight = Utils.a(g, label);
                float xOffset = Utils.c(4f) + l.b;
                float yOffset = l.h + labelLineHeight + l.c;

                final LimitLine.LimitLabelPosition position1 = l.m;
                // Any position other than RIGHT_TOP, RIGHT_BOTTOM or LEFT_TOP falls to the final
                // branch, which draws the label left-aligned below the line.
                if (position1 == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                    g.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label,
                        a.b.right - xOffset,
                        position[1] - yOffset + labelLineHeight, g);

                } else if (position1 == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    g.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label,
                        a.b.right - xOffset,
                        position[1] + yOffset, g);

                } else if (position1 == LimitLine.LimitLabelPosition.LEFT_TOP) {
                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label,
                        a.b.left + xOffset,
                        position[1] - yOffset + labelLineHeight, g);

                } else {
                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label,
                        a.b.left + xOffset,
                        position[1] + yOffset, g);

                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }
}
