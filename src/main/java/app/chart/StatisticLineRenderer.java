/*
 * Draws line chart data sets as cubic splines, horizontal beziers or straight segments, with
 * circles at the entries and an optional cache mode. In cache mode VisibleXBounds replaces the
 * viewport-based index window with the fixed range 0..sampleCount, k stamps prebuilt per-data-set
 * circle bitmaps, and l starts its spline at the first of cachedEntries. Each drawing method first
 * calls f.a(h, dataSet) and then loops from f.a to f.a + f.c, so the window must be computed
 * before the loop. Entries with a zero x or y are treated as gaps in circle drawing, and entries
 * with a zero y are gaps in the straight-line drawing.
 */
package app.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.HashMap;

import app.alarm.SleepUtils;
import zalnoren.bratenia.cyritro.sleep.weight.chart.StatisticLineChart;

public final class StatisticLineRenderer extends LineChartRenderer {

    // Enables the cached drawing mode
    public boolean cacheEnabled;

    // Used if cache is enabled
    public ArrayList<Entry> cachedEntries = null;

    // Highlight whose start and end limit the drawn circles
    public ArrayList<BarEntry2> highlights = null;

    // If in cache mode, the number of entries
    public int sampleCount = 6;

    // Disables drawing of the cubic line
    public boolean drawingDisabled = false;

    // Draw circles only at the highlighted entries
    public boolean highlightOnly = false;

    // Buffer for the line points
    public float[] lineBuffer = new float[4];

    // Circle bitmap cache per data set
    public final HashMap<ILineDataSet, CircleBitmapCache> circleCache = new HashMap<>();
    /**
     * Scratch pair reused for every entry in k, holding value coordinates before trans.f and pixel
     * coordinates after it.
     */
    public final float[] pointBuffer = new float[2];

    /**
     * Stores the chart in h, sets i to a white fill paint used for circle holes, and installs
     * VisibleXBounds as f so every bounds computation honours cache mode.
     */
    public StatisticLineRenderer(StatisticLineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.h = chart;
        i = new Paint(Paint.ANTI_ALIAS_FLAG);
        i.setStyle(Paint.Style.FILL);
        i.setColor(Color.WHITE);
        new Paint();
        f = new VisibleXBounds();
        new Paint();
    }

    /**
     * Cached circle bitmaps for an individual data set
     */
    public final class CircleBitmapCache {
        /** path buffer for a circle with a hole */
        public final Path path = new Path();
        /** graphics config 4444 bitmaps, one per circle color */
        public Bitmap[] bitmaps;
    }

    /**
     * Outside cache mode the superclass draws the circles; in cache mode each visible entry gets a
     * copy of a prebuilt bitmap rather than a freshly drawn circle.
     */
    @Override
    public final void k(Canvas c) {
        if (!cacheEnabled) {
            super.k(c);
            return;
        }
        Paint paint = this.c;
        paint.setStyle(Paint.Style.FILL);
        // Cleared so no coordinates from an earlier call remain in the scratch pair.
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;

        for (ILineDataSet dataSet : h.getLineData().i) {
            // Skips data sets that are invisible, whose h0() is false, or whose e0() is zero.
            if (!dataSet.isVisible() || !dataSet.h0() || dataSet.e0() == 0) {
                continue;
            }
            i.setColor(dataSet.p());
            // get the transform
            Transformer trans = h.a(dataSet.d0());
            f.a(h, dataSet);
            float radius = dataSet.C();
            float holeRadius = dataSet.k0();
            // True only when n0() holds and the hole radius lies strictly between 0 and the
            // radius; radius 4 with hole 2 qualifies, while a hole of 0 or 4 does not.
            boolean drawTransparentCircleHole = dataSet.n0() &&
                    (holeRadius < radius && holeRadius > 0.f);
            // Also requires the value from p() to equal that exact constant; for any other value
            // the else branch below paints filled circles.
            boolean drawableCircleHole = drawTransparentCircleHole &&
                            dataSet.p() == 0x112233;

            CircleBitmapCache cache;
            if (circleCache.containsKey(dataSet)) {
                cache = circleCache.get(dataSet);
            } else {
                cache = new CircleBitmapCache();
                circleCache.put(dataSet, cache);
            }
            // The array is recreated when it is missing or its length differs from the color
            // count; a change of radius or color that keeps the same count reuses the existing
            // bitmaps.
            int circleColorCount = dataSet.a();
            boolean changeRequired;
            if (cache.bitmaps == null) {
                cache.bitmaps = new Bitmap[circleColorCount];
                changeRequired = true;
            } else if (cache.bitmaps.length == circleColorCount) {
                changeRequired = false;
            } else {
                cache.bitmaps = new Bitmap[circleColorCount];
                changeRequired = true;
            }

            // redraw the circle bitmaps only when the cache was recreated
            if (changeRequired) {
                for (int j = 0; j < dataSet.a(); j++) {

                    // Truncated 2.1 × radius, so radius 10 gives a 21-pixel square; the circle
                    // centred at (10, 10) spans 0..20 and fits with a pixel to spare.
                    int size = (int) (radius * 2.1);
                    Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(b);

                    cache.bitmaps[j] = b;

                    if (drawableCircleHole) {
                        cache.path.reset();
                        // Outer circle clockwise and inner circle counter-clockwise, so under the
                        // default winding fill the inner area has zero winding and stays
                        // transparent, leaving a ring.
                        cache.path.addCircle(
                                radius,
                                radius,
                                radius,
                                Path.Direction.CW);
                        cache.path.addCircle(
                                radius,
                                radius,
                                holeRadius,
                                Path.Direction.CCW);
                        canvas.drawPath(cache.path, paint);
                    } else {
                        // Fills the circle with color j, then paints the hole over it with paint i
                        // in the color from p().
                        paint.setColor(dataSet.c0(j));
                        i.setColor(dataSet.p());
                        // draw the circles
                        canvas.drawCircle(radius, radius, radius, paint);
                        if (drawTransparentCircleHole) {
                            canvas.drawCircle(radius, radius, holeRadius, i);
                        }
                    }
                }
            }

            // Last index to visit; in cache mode with the default sampleCount this is 0 + 6 = 6.
            int max = f.a + f.c;

            for (int j = f.a; j <= max; j++) {
                //noinspection ConstantConditions
                Entry e = dataSet.B(j);
                // A null entry ends the loop, since indices past it are not visited.
                if (e == null) break;
                // Entries with a zero x or y are gaps and get no circle.
                if ((e.getY() == 0 || e.getX() == 0)) continue;
                pointBuffer[0] = e.getX();
                pointBuffer[1] = e.getY();
                trans.f(pointBuffer);
                // The first point failing a.f ends the loop; points failing a.e or a.i are only
                // skipped.
                if (!a.f(pointBuffer[0])) {
                    break;
                }
                if (!a.e(pointBuffer[0]) ||
                        !a.i(pointBuffer[1])) {
                    continue;
                }

                if (highlightOnly) {
                    // only draw circles at the start and end of the first highlight
                    if (highlights != null && highlights.size() > 0) {
                        BarEntry2 highlight = highlights.get(0);
                        float entryPos = e.getX();
                        // In right-to-left layout x is mirrored as xMax - x + xMin before
                        // comparing; with a range of 0..24, x = 6 becomes 18.
                        if (SleepUtils.INSTANCE.isRtl() && entryPos != 0)
                            entryPos = h.getXChartMax() - entryPos + h.getXChartMin();
                        // Exact float equality with the highlight's start or end; every other
                        // entry is skipped.
                        if (entryPos == highlight.getEndValue() || entryPos == highlight.getStartValue())
                            ; // fine
                        else continue;
                    }
                }
                // Colors repeat by index; with three bitmaps, entry 4 uses bitmap 1.
                Bitmap circleBitmap = cache.bitmaps[j % cache.bitmaps.length];
                if (circleBitmap != null) {
                    try {
                        // Offsetting by the radius puts the bitmap's circle centre (radius,
                        // radius) on the entry's pixel; an exception from one bitmap is dropped
                        // and drawing continues with the next entry.
                        c.drawBitmap(circleBitmap, pointBuffer[0] - radius, pointBuffer[1] - radius, null);
                    } catch (Exception ignore) {
                    }
                }
            }

        }
    }


    /**
     * drawingDisabled returns before anything else, in either mode; in cache mode the spline is
     * built from cachedEntries and the window 0..sampleCount.
     */
    @Override
    public final void l(ILineDataSet dataSet) {
        if (drawingDisabled) return;
        if (!cacheEnabled) {
            super.l(dataSet);
            return;
        }

        // Use cached values only
        if (cachedEntries == null) {
            // The data set is cast to SleepLineDataSet, and its extra entries become
            // cachedEntries.
            SleepLineDataSet lineDataSet = (Object) dataSet instanceof SleepLineDataSet
                    ? (SleepLineDataSet) (Object) dataSet : null;
            cachedEntries = lineDataSet.getExtraEntries();
        }

        Transformer trans = h.a(dataSet.d0());

        // compute the visible x-bounds
        f.a(h, dataSet);

        // Scales how far the control points move from the endpoints; with intensity 0 both control
        // points equal prev and cur, giving straight segments.
        float intensity = dataSet.u();

        // reset the path
        m.reset();

        // At least one step is needed; with c = 0 the path stays empty and only the stroke of an
        // empty path follows.
        if (f.c >= 1) {
            int start = f.a + 1;

            Entry prevPrev;
            Entry cur;
            // With cached entries both prevPrev and cur begin at the first cached entry, so the
            // spline starts there rather than at the entry before the window.
            if (cachedEntries != null && cachedEntries.size() > 0) {
                prevPrev = cachedEntries.get(0);
                cur = cachedEntries.get(0);
            } else {
                prevPrev = dataSet.B(Math.max(start - 2, 0));
                cur = dataSet.B(Math.max(start - 1, 0));
            }

            // Leaves without filling or stroking when there is no starting entry.
            if (cur == null) return;

            m.moveTo(cur.getX(), cur.getY());

            Entry prev = cur;
            int nextIndex = -1;
            // let the spline start
            for (int j = f.a + 1; j <= f.c + f.a; j++) {
                Entry temp;
                //noinspection ConstantConditions
                if (dataSet.B(j).getX() == 0) {
                    // entries at x = 0 are skipped, the state stays the same
                    temp = prev;
                    // prev takes prevPrev here and temp keeps the old prev, so the assignments at
                    // the end of the iteration put both back to their values from before it.
                    prev = prevPrev;
                } else {
                    // When the previous iteration's lookahead already set cur to entry j, it is
                    // reused instead of fetched again.
                    if (nextIndex != j) {
                        cur = dataSet.B(j);
                    }
                    nextIndex = j + 1;
                    // At the last index the lookahead falls back to the current index, so next is
                    // entry j itself.
                    if (nextIndex >= dataSet.e0()) {
                        nextIndex = j;
                    }

                    Entry next = dataSet.B(nextIndex);
                    // A lookahead entry at x = 0 is a gap, so prevPrev stands in as the next
                    // neighbour.
                    if (next.getX() == 0) {
                        next = prevPrev;
                    }
                    // Default normal cubic interpolation
                    Entry mid1 = new Entry(cur.getX(), prev.getY() - Math.abs(prev.getY() - cur.getY()));
                    Entry mid2 = new Entry(prev.getX(), cur.getY() + Math.abs(prev.getY() - cur.getY()));

                    // Each control anchor is one third mid point and two thirds neighbour; mid1
                    // (2, -2) with prevPrev (0, 1) gives (2/3, 0).
                    Entry cpEntry1 = new Entry((mid1.getX() / 3.0f) + (prevPrev.getX() * 2.0f / 3.0f), (mid1.getY() / 3.0f) + (prevPrev.getY() * 2.0f / 3.0f));
                    Entry cpEntry2 = new Entry((mid2.getX() / 3.0f) + (next.getX() * 2.0f / 3.0f), (mid2.getY() / 3.0f) + (next.getY() * 2.0f / 3.0f));

                    m.cubicTo(
                                    prev.getX() + ((cur.getX() - cpEntry1.getX()) * intensity),
                                    prev.getY() + ((cur.getY() - cpEntry1.getY()) * intensity),
                                    cur.getX() - ((cpEntry2.getX() - prev.getX()) * intensity),
                                    cur.getY() - ((cpEntry2.getY() - prev.getY()) * intensity),
                                    cur.getX(),
                                    cur.getY());

                    temp = cur;
                    cur = next;
                }
                prevPrev = prev;
                prev = temp;
            }
        }

        // The fill copy is taken before trans.d(m) is applied to m, so the fill gets the path as
        // built, together with trans.
        if (dataSet.D()) {

            final Path filledPath = n;
            filledPath.reset();
            filledPath.addPath(m);

            m(k, dataSet, filledPath, trans, f);
        }

        Paint paint = c;
        paint.setColor(dataSet.g0());
        paint.setStyle(Paint.Style.STROKE);

        trans.d(m);

        k.drawPath(m, paint);

        // Clears any path effect so later drawing with this paint is unaffected.
        paint.setPathEffect(null);
    }

    /**
     * Builds a horizontal bezier through every entry in the window; for prev (0, 1) and cur (4, 3)
     * the control points are (2, 1) and (2, 3). Unlike l, it neither skips zero entries nor reads
     * cachedEntries.
     */
    @Override
    public final void o(ILineDataSet dataSet) {
        Transformer trans = h.a(dataSet.d0());

        // compute the visible x-bounds
        f.a(h, dataSet);
        m.reset();
        if (f.c >= 1) {

            Entry cur;
            Entry prev = dataSet.B(f.a);

            // let the spline start
            m.moveTo(prev.getX(), prev.getY());
            for (int j = f.a + 1; j <= f.c + f.a; j++) {
                cur = dataSet.B(j);
                // Default horizontal bezier
                m.cubicTo(
                        prev.getX() + (cur.getX() - prev.getX()) / 2.0f,
                        prev.getY(),
                        prev.getX() + (cur.getX() - prev.getX()) / 2.0f,
                        cur.getY(),
                        cur.getX(),
                        cur.getY());

                prev = cur;
            }
        }

        if (dataSet.D()) {

            final Path filledPath = n;
            filledPath.reset();
            filledPath.addPath(m);

            m(k, dataSet, filledPath, trans, f);
        }

        Paint paint = c;
        paint.setColor(dataSet.g0());
        paint.setStyle(Paint.Style.STROKE);

        trans.d(m);

        k.drawPath(m, paint);

        paint.setPathEffect(null);
    }

    /**
     * Draws straight or stepped segments, one drawLines call per segment when the data set has
     * several colors, otherwise one batched call.
     */
    @Override
    public final void p(Canvas c, ILineDataSet dataSet) {

        int entryCount = dataSet.e0();
        final boolean isDrawSteppedEnabled = dataSet.o0();
        // A stepped pair needs two segments (four points), a plain pair needs one (two points).
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = h.a(dataSet.d0());

        Paint paint = this.c;
        paint.setStyle(Paint.Style.STROKE);
        //noinspection UnnecessaryLocalVariable
        final Canvas canvas = c;

        dataSet.m();
        f.a(h, dataSet);
        // if drawing filled is enabled
        if (dataSet.D() && entryCount > 0) {
            q(c, dataSet, trans, f);
        }
        // with several entries each segment is drawn with its own color
        if (dataSet.P().size() > 1) {
            if (lineBuffer.length <= 2 * (pointsPerEntryPair)) {
                lineBuffer = new float[pointsPerEntryPair * 4];
            }

            // Take the entry range into consideration
            for (int j = f.a; j <= f.c + f.a; j++) {

                Entry e = dataSet.B(j);
                if (e == null || e.getY() == 0) continue;

                lineBuffer[0] = e.getX();
                lineBuffer[1] = e.getY();

                // Only indices below f.b have a next entry; the last index degenerates to a
                // zero-length segment on itself.
                if (j < f.b) {

                    e = dataSet.B(j + 1);

                    if (e == null || e.getY() == 0) break;
                    if (isDrawSteppedEnabled) {
                        // Stepped pair: horizontal from (x0, y0) to (x1, y0), then vertical to
                        // (x1, y1).
                        lineBuffer[2] = e.getX();
                        lineBuffer[3] = lineBuffer[1];
                        lineBuffer[4] = lineBuffer[2];
                        lineBuffer[5] = lineBuffer[3];
                        lineBuffer[6] = e.getX();
                        lineBuffer[7] = e.getY();
                    } else {
                        lineBuffer[2] = e.getX();
                        lineBuffer[3] = e.getY();
                    }
                } else {
                    lineBuffer[2] = lineBuffer[0];
                    lineBuffer[3] = lineBuffer[1];
                }

                trans.f(lineBuffer);

                if (!a.f(lineBuffer[0])) {
                    break;
                }

                // The segment is skipped if its end fails a.e, or if neither a.g on the start y
                // nor a.d on the end y holds.
                if (!a.e(lineBuffer[2]) ||
                        !(a.g(lineBuffer[1]) ||
                                a.d(lineBuffer[3]))) {
                    continue;
                }

                paint.setColor(dataSet.G(j));

                // Draws 4 floats (one segment) or 8 floats (two stepped segments).
                canvas.drawLines(lineBuffer, 0, pointsPerEntryPair * 2, paint);
            }
        } else {
            // For example, 10 entries without steps give max = 40 and, if the buffer is smaller, a
            // new one of 80 floats.
            final int max = Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2;
            if (lineBuffer.length < max)
                lineBuffer = new float[max * 2];
            if (dataSet.B(f.a) != null) {

                int j = 0;
                for (int x = f.a; x <= f.c + f.a; x++) {

                    //noinspection ConstantConditions
                    Entry e1 = dataSet.B(x == 0 ? 0 : (x - 1));
                    Entry e2 = dataSet.B(x);

                    // A pair with either y equal to zero is left out, leaving a gap in the line.
                    if (e1.getY() == 0 || e2.getY() == 0) continue;

                    lineBuffer[j++] = e1.getX();
                    lineBuffer[j++] = e1.getY();

                    if (isDrawSteppedEnabled) {
                        lineBuffer[j++] = e2.getX();
                        lineBuffer[j++] = e1.getY();
                        lineBuffer[j++] = e2.getX();
                        lineBuffer[j++] = e1.getY();
                    }

                    lineBuffer[j++] = e2.getX();
                    lineBuffer[j++] = e2.getY();
                }

                // All collected segments are transformed and drawn in one call with the color from
                // g0().
                if (j > 0) {
                    trans.f(lineBuffer);
                    paint.setColor(dataSet.g0());
                    canvas.drawLines(lineBuffer, 0, j, paint);
                }
            }
        }
        paint.setPathEffect(null);
    }

    /**
     * Sets a to the first index, b to the last index and c to their distance; phase is the clamp
     * of 1 and so always 1, making c = b - a.
     */
    public final class VisibleXBounds extends BarLineScatterCandleBubbleRenderer.XBounds {
        @Override
        public final void a(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phase = Math.max(0f, Math.min(1f, 1f));
            float from = chart.getLowestVisibleX();
            float to = chart.getHighestVisibleX();

            Entry entryFrom = dataSet.L(
                    from,
                    Float.NaN,
                    DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.L(
                    to, Float.NaN,
                    DataSet.Rounding.UP);

            if (!cacheEnabled) {
                a = entryFrom == null ? 0 : dataSet.h(entryFrom);
                b = entryTo == null ? 0 : dataSet.h(entryTo);
                c = (int) ((b - a) * phase);
            } else {
                // Cache mode ignores the viewport entirely, so the window stays 0..sampleCount
                // while scrolling.
                a = 0;
                b = sampleCount;
                c = (int) ((b - a) * phase);
            }
        }
    }

}
