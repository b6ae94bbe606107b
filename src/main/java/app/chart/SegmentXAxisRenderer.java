/*
 * Draws x-axis labels from a list of integer slot values, optionally in a 12-hour form. Each f
 * pass clears amLabel and pmLabel and, when use24Hour is false, refills them from an entry below
 * 12 and an entry of 12 or more. It then picks one label per drawn slot and hands it to e. e
 * rewrites a label that matches a stored marker and then clears that marker, so each marker is
 * used at most once per pass, and e depends on f having filled them first.
 */
package app.chart;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.components.XAxis;

import app.alarm.SleepUtils;
import strings.StringDecoder;
import locale.LocaleHolder;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SegmentXAxisRenderer extends XAxisRenderer {
    /**
     * Slot values by axis index. An entry of -1 yields an empty label, and slots past the end of
     * the list take the axis formatter's text instead.
     */
    public List<Integer> entries = new ArrayList<Integer>();

    public boolean use24Hour = true;
    /**
     * Empty means nothing is pending. f rebuilds both fields on every pass, and e clears one once
     * it has matched.
     */
    public String amLabel = "";
    public String pmLabel = "";

    public SegmentXAxisRenderer(final ViewPortHandler viewPortHandler, final XAxis xAxis, final Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public final void e(final Canvas c, String label, final float x, final float y, final MPPointF anchor) {
        String[] split = label.split("\n");
        int time = 0;
        try {
            // A first line that is not an integer throws here. The catch below then leaves the
            // lines unchanged, and they are still drawn.
            time = Integer.parseInt(split[0]);

            // This compares the whole label, so only a label without a newline can match. On a
            // match the stored text replaces the split, so any extra lines it holds are drawn too;
            // clearing it afterwards stops a later slot with the same value from matching.
            if (amLabel.split("\n")[0].equals(label)) {
                split = amLabel.split("\n");

                if (time == 0) {
                    split[0] = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), 12);
                }
                amLabel = "";

            } else if (pmLabel.split("\n")[0].equals(label)) {
                split = pmLabel.split("\n");

                // Hour 12 stays 12, and other values drop by 12, so a stored 15 is drawn as 3.
                if (time == 12) split[0] = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), 12);
                else split[0] = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), Integer.parseInt(split[0]) - 12);

                pmLabel = "";

            } else if (!use24Hour && (time== 0 || time== 12 || time > 12)) {
                switch (time) {
                    case 0, 12 -> split[0] = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), 12);

                    default -> split[0] = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), Integer.parseInt(split[0]) - 12);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // spY is assigned, not summed. A line holding the decoded marker has the marker removed
        // and sets the offset to Utils.a for that line plus Utils.c(4.f), and that offset then
        // applies to this line and every later one.
        float spY = 0;
        for (final String element : split) {
            String textLine = element;
            if (textLine.contains(StringDecoder.decode("", ""))) {
                textLine = textLine.replace(StringDecoder.decode("", ""), "").trim();
                float height = Utils.a(e, textLine);
                spY = height + (Utils.c(4.f));
            }
            Utils.d(c, textLine, x, y + spY, e, anchor);
        }
    }

    @Override
    public final void f(final Canvas c, final float pos, final MPPointF anchor) {
        // Cleared first so markers from the previous pass cannot match this pass. In 24-hour mode
        // they stay empty and e changes nothing.
        amLabel = "";
        pmLabel = "";
        if (!use24Hour) {
            for (Integer time : entries) {
                if (time < 12) {
                    // In RTL each matching entry overwrites the last, so the last one wins;
                    // otherwise only the first is kept. For entries 22, 23, 0, 1 that gives 0 and
                    // 22 left-to-right, but 1 and 23 in RTL.
                    if (SleepUtils.INSTANCE.isRtl()) {
                        amLabel = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), time);
                    } else {
                        if (TextUtils.isEmpty(amLabel)) {
                            amLabel = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), time);
                        }
                    }
                } else {
                    if (SleepUtils.INSTANCE.isRtl()) {
                        pmLabel = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), time);
                    } else {
                        if (TextUtils.isEmpty(pmLabel)) {
                            pmLabel = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), time);
                        }
                    }
                }
            }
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

            if (a.h(x)) {
                String label = "";

                // The slot index is i / 2, so i = 6 reads entries.get(3).
                if (entries.size() > 0 && i / 2 < entries.size()) {
                    label = entries.get(i / 2).toString();

                    if (entries.get(i / 2) == -1) {
                        label = "";
                    }
                } else {//默认展示

                    label = xAxis.f().b(xAxis.l[i / 2]);
                }

                Logger.log(StringDecoder.decode("", "") + i / 2 + StringDecoder.decode("", "") + label);
                // avoid clipping of the first and last labels
                if (xAxis.K) {
                    // The last label moves left by half its width only when it is wider than a.l()
                    // * 2 and x plus its width passes a.c. The first label always moves right by
                    // half its width, e.g. width 40 gives x + 20. The int cast truncates widths.
                    if (i / 2 == xAxis.n - 1 && xAxis.n > 1) {
                        float width = (int) e.measureText(label);

                        if (width > a.l() * 2.f
                            && x + width > a.c) {
                            x -= width / 2;
                        }

                    } else if (i == 0) {
                        float width = (int) e.measureText(label);
                        x += width / 2;
                    }
                }

                // numeric labels are formatted again
                try {
                    // Empty labels, including those from -1 entries, fail the parse and are passed
                    // on unchanged.
                    int time = Integer.parseInt(label);
                    label = String.format(LocaleHolder.getLocale(), StringDecoder.decode("", ""), time);
                } catch (Exception e) {
                    // non-numeric labels are drawn as they are
                }

                e(c, label, x, pos, anchor);
            }
        }
    }

}
