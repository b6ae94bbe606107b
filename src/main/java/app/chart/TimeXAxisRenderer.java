/*
 * Draws x-axis labels, the axis line and grid lines with its own layout rules. f blanks every
 * label at an even slot index and splits the others on a decoded separator into an hour part and a
 * remainder. It rewrites hours of 24 and above, and in 12-hour mode it also passes the rejoined
 * text through SleepUtils.formatDateWithWeekday. Labels are nudged at the ends and drawn through
 * e, which passes straight to the superclass. i shortens the bottom axis line at both ends, and j
 * skips the first and last grid lines.
 */
package app.chart;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;

import com.github.mikephil.charting.components.XAxis;

import app.alarm.SleepUtils;
import strings.StringDecoder;

public final class TimeXAxisRenderer extends XAxisRenderer {
    /**
     * This is final and true, so f never takes the superclass path and the multi-line branch
     * always runs.
     */
    public final boolean multiLine = true;
    /**
     * Fixed at construction, it picks between the two rewrite paths in f.
     */
    public final boolean use24Hour;

    public TimeXAxisRenderer(final ViewPortHandler viewPortHandler, final XAxis xAxis, final Transformer transformer, final boolean use24Hour) {
        super(viewPortHandler, xAxis, transformer);
        this.use24Hour = use24Hour;
    }

    @Override
    public final void e(final Canvas c, final String formattedLabel, final float x, final float y, final MPPointF anchor) {
        super.e(c, formattedLabel, x, y, anchor);
    }

    @Override
    public final void f(final Canvas c, final float pos, final MPPointF anchor) {
        if (!multiLine) {
            super.f(c, pos, anchor);
            return;
        }

        final XAxis xAxis = h;
        final boolean centeringEnabled = xAxis.g();

        float[] positions = new float[xAxis.n * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = xAxis.m[i / 2];
            } else {
                positions[i] = xAxis.l[i / 2];
            }
        }

        this.c.f(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            // Only slots for which a.h(x) is true are drawn.
            if (a.h(x)) {

                String formattedLabel = xAxis.f().b(xAxis.l[i / 2]);
                // i steps by 2, so i % 4 == 0 hits slots 0, 2, 4 and so on. Those labels become
                // empty, skip all parsing and are still drawn as empty text.
                if (multiLine) {
                    // every second label is left blank
                    formattedLabel = i % 4 == 0 ? "" : formattedLabel;
                    if (!TextUtils.isEmpty(formattedLabel)) {
                        // Only labels with at least two parts are rewritten, and only the first
                        // two parts are kept. The first part must be an integer, because nothing
                        // here catches the NumberFormatException and it would leave f.
                        String[] split = formattedLabel.split(StringDecoder.decode("", ""));
                        if (split != null && split.length > 1) {
                            int time = Integer.parseInt(split[0]);
                            if (use24Hour) {
                                // 24-hour clock

                                if (time >= 24) {
                                    String value = SleepUtils.INSTANCE.formatDigitsEnglish(time - 24);
                                    if (time == 24) value = StringDecoder.decode("", "");

                                    formattedLabel = new StringBuilder().append(value).append(StringDecoder.decode("", "")).append(split[1]).toString();
                                }

                            } else {
                                // 12-hour clock

                                formattedLabel = split[0];
                                // The label starts as the bare hour part, and the same rule for 24
                                // and above as in the 24-hour branch then replaces it.
                                if (time >= 24) {
                                    String value;
                                    value = SleepUtils.INSTANCE.formatDigitsEnglish(time - 24);
                                    if (time == 24) {
                                        value = StringDecoder.decode("", "");
                                    }
                                    formattedLabel = value;
                                }

                                // Every split label in 12-hour mode is rejoined and passed through
                                // formatDateWithWeekday, whatever its hour.
                                formattedLabel = SleepUtils.INSTANCE.formatDateWithWeekday(new StringBuilder().append(formattedLabel).append(StringDecoder.decode("", "")).append(split[1]).toString());
                            }
                        }
                    }
                }

                // avoid clipping of the first and last labels
                if (xAxis.K) {
                    // The last label moves left by half its truncated width only when it is wider
                    // than a.l() * 2 and its right end passes a.c. The first label always moves
                    // right by half its width.
                    if (i / 2 == xAxis.n - 1 && xAxis.n > 1) {
                        float width = (int) e.measureText(formattedLabel);

                        if (width > a.l() * 2.f
                            && x + width > a.c) {
                            x -= width / 2;
                        }

                    } else if (i == 0) {
                        float width = (int) e.measureText(formattedLabel);
                        x += width / 2;
                    }
                }

                e(c, formattedLabel, x, pos, anchor);
            }
        }
    }


    @Override
    public final void i(final Canvas canvas) {

        final XAxis xAxis = h;
        // Nothing is drawn unless both xAxis.u and xAxis.a are true.
        if (!xAxis.u || !xAxis.a) {
            return;
        }

        f.setColor(xAxis.j);
        f.setStrokeWidth(xAxis.k);
        f.setPathEffect(xAxis.x);

        // Top positions get one line along a.b.top across the full width. BOTH_SIDED draws both
        // this line and the bottom one.
        if (xAxis.L == XAxis.XAxisPosition.TOP
            || xAxis.L == XAxis.XAxisPosition.TOP_INSIDE
            || xAxis.L == XAxis.XAxisPosition.BOTH_SIDED) {

            final float contentLeft = a.b.left;
            final float contentTop = a.b.top;
            final float contentRight = a.b.right;

            canvas.drawLine(contentLeft, contentTop,
                    contentRight, contentTop, f);
        }

        if (xAxis.L == XAxis.XAxisPosition.BOTTOM
            || xAxis.L == XAxis.XAxisPosition.BOTTOM_INSIDE
            || xAxis.L == XAxis.XAxisPosition.BOTH_SIDED) {

            final float contentLeft = a.b.left;
            final float contentRight = a.b.right;
            final float contentBottom = a.b.bottom;
            // the bottom line starts at an eighth of the right edge
            final float des = contentRight / 8 - contentLeft;
            canvas.drawLine(contentLeft + des, contentBottom, contentRight - des, contentBottom, f);
        }
    }


    @Override
    public final void j(final Canvas canvas) {

        final XAxis xAxis = h;
        if (!xAxis.t || !xAxis.a) {
            return;
        }

        // The clip set here is undone by restoreToCount at the end, so it does not carry into
        // later drawing.
        int clipRestoreCount = canvas.save();
        canvas.clipRect(g());

        // j is kept across calls and reallocated only when its length no longer matches b.n * 2.
        // Both slots of each pair are then filled from xAxis.l.
        if (j.length != b.n * 2) {
            j = new float[xAxis.n * 2];
        }
        float[] positions = j;

        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = xAxis.l[i / 2];
            positions[i + 1] = xAxis.l[i / 2];
        }

        c.f(positions);

        d.setColor(xAxis.h);
        d.setStrokeWidth(xAxis.i);
        d.setPathEffect(xAxis.y);

        // The shared path i is reset once, then handed to d for each line.
        Path gridLinePath = i;
        gridLinePath.reset();

        for (int i = 0; i < positions.length; i += 2) {

            // skip the first and last grid lines
            if (i == 0 || i == positions.length - 2) {
                continue;
            }


            d(canvas, positions[i], positions[i + 1], gridLinePath);
        }

        canvas.restoreToCount(clipRestoreCount);
    }
}
