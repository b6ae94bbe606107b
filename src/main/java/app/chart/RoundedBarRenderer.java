/*
 * Draws bar data sets, their highlights and their value labels onto a canvas, with an option for
 * rounded bar corners. f must run first: it builds one BarBuffer per data set, and b and e both
 * index buffers by data set position. b fills each buffer from its data set, paints optional
 * shadow columns and then each bar. e reads the floats b left in the buffers to place value
 * labels, so it depends on b having run for the same data. d paints highlight rectangles and
 * stores the point it used on each Highlight.
 */
package app.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import app.alarm.SleepUtils;
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart;
import strings.StringDecoder;

public final class RoundedBarRenderer extends BarChartRenderer {

    public final BarDataProvider chart;
    public final Paint fillPaint;
    /**
     * Corner radius passed for both axes of drawRoundRect, 7 by default. It is used only while
     * rounded is true.
     */
    public float radius;
    /**
     * False by default, so bars are square until it is set. b checks it for each bar.
     */
    public boolean rounded;
    /**
     * Scratch rectangle for d, reused for every highlight, so its values hold only during one d
     * call.
     */
    public final RectF roundRect;
    public final RectF tempRect;
    /**
     * One buffer per data set. b and e index it by data set position, so it must be rebuilt by f
     * when the number of data sets grows.
     */
    public BarBuffer[] buffers;
    public final Paint strokePaint;

    public RoundedBarRenderer(BarDataProvider chart, ChartAnimator chartAnimator, ViewPortHandler viewPortHandler) {
        super(chartAnimator, viewPortHandler);
        this.radius = 7.0f;
        this.roundRect = new RectF();
        this.tempRect = new RectF();
        this.chart = chart;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The highlight paint starts fully transparent, and d
        // sets its colour and alpha from the data set before each highlight.
        Paint paint = new Paint(1);
        this.d = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setAlpha(0);
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void b(Canvas canvas) {
        BarDataProvider barChart = this.chart;
        BarData barData = barChart.getBarData();
        // For each visible data set, shadows are drawn first and bars second, so bars paint over
        // their shadow columns.
        for (int i = 0; i < barData.c(); i++) {
            IBarDataSet dataSetByIndex = (IBarDataSet) barData.b(i);
            if (dataSetByIndex.isVisible()) {
                Transformer transformer = barChart.a(dataSetByIndex.d0());
                this.strokePaint.setColor(dataSetByIndex.j());
                dataSetByIndex.q();
                this.strokePaint.setStrokeWidth(Utils.c(0.0f));
                dataSetByIndex.q();
                boolean drawBarShadowEnabled = barChart.b();
                ViewPortHandler viewPortHandler = this.a;
                if (drawBarShadowEnabled) {
                    Paint paint = this.fillPaint;
                    paint.setColor(dataSetByIndex.I());
                    float halfWidth = barChart.getBarData().j / 2.0f;
                    // ceil(1.0 * count) equals count, so every entry gets a shadow attempt.
                    int min = Math.min((int) Math.ceil((1.0f) * ((float) dataSetByIndex.e0())), dataSetByIndex.e0());
                    for (int i2 = 0; i2 < min; i2++) {
                        // A shadow spans the bar's x plus and minus half the bar width, and its
                        // top and bottom come from viewPortHandler.b. Example: width 0.8 at x = 3
                        // gives 2.6 to 3.4 before transformer.j.
                        float x = ((BarEntry) dataSetByIndex.B(i2)).c;
                        RectF rectF = this.tempRect;
                        rectF.left = x - halfWidth;
                        rectF.right = x + halfWidth;
                        transformer.j(rectF);
                        // Entries whose right edge fails e are skipped. The first entry whose left
                        // edge fails f ends the loop, so later entries are not tried.
                        if (viewPortHandler.e(rectF.right)) {
                            if (!viewPortHandler.f(rectF.left)) {
                                break;
                            }
                            RectF contentRect = viewPortHandler.b;
                            rectF.top = contentRect.top;
                            rectF.bottom = contentRect.bottom;
                            canvas.drawRect(rectF, paint);
                        }
                    }
                }
                // After a(...) fills the buffer and transformer.f runs, positions holds four
                // floats per bar in left, top, right, bottom order, as the draw calls below use
                // them.
                BarBuffer barBuffer = this.buffers[i];
                barBuffer.c = 1.0f;
                barBuffer.d = 1.0f;
                barBuffer.e = barChart.d(dataSetByIndex.d0());
                barBuffer.f = barChart.getBarData().j;
                barBuffer.a(dataSetByIndex);
                float[] positions = barBuffer.b;
                transformer.f(positions);
                // With exactly one colour, the paint is set once. Otherwise it is set for each bar
                // from G.
                boolean singleColor = dataSetByIndex.P().size() == 1;
                Paint paint2 = this.c;
                if (singleColor) {
                    paint2.setColor(dataSetByIndex.g0());
                }
                int i3 = 0;
                // i3 steps four floats per bar and i4 is the bar's right edge; 12 floats give bars
                // at i3 = 0, 4 and 8. The same skip-and-stop rule as for shadows applies.
                while (i3 < positions.length) {
                    int i4 = i3 + 2;
                    if (viewPortHandler.e(positions[i4])) {
                        if (!viewPortHandler.f(positions[i3])) {
                            break;
                        }
                        if (!singleColor) {
                            // i3 / 4 is the bar index, so i3 = 8 is bar 2. For a ColorBarDataSet
                            // this returns its max/min colour.
                            paint2.setColor(dataSetByIndex.G(i3 / 4));
                        }
                        dataSetByIndex.v();
                        dataSetByIndex.V();
                        if (this.rounded) {
                            // A rounded bar keeps its own bottom unless the chart is a MyBarChart
                            // whose axis flag L is false. L is read from the left axis, or from
                            // the right axis when SleepUtils reports right-to-left. In that case
                            // the bottom is stretched to the bottom of viewPortHandler.b.
                            float bottom = positions[i3 + 3];
                            if (barChart instanceof MyBarChart) {
                                boolean leftAxisLabelTop = ((MyBarChart) barChart).getAxisLeft().L;
                                if (SleepUtils.INSTANCE.isRtl()) {
                                    leftAxisLabelTop = ((MyBarChart) barChart).getAxisRight().L;
                                }
                                if (!leftAxisLabelTop) {
                                    bottom = viewPortHandler.b.bottom;
                                }
                            }
                            canvas.drawRoundRect(positions[i3], positions[i3 + 1], positions[i4], bottom, this.radius, this.radius, paint2);
                        }
                        // rounded is checked again, so exactly one of the two draws happens for
                        // each bar.
                        if (!this.rounded) {
                            canvas.drawRect(positions[i3], positions[i3 + 1], positions[i4], positions[i3 + 3], paint2);
                        }
                    }
                    // Advances even for skipped bars, so i3 always stays on a bar boundary.
                    i3 += 4;
                }
            }
        }
    }

    /**
     * Empty override, so the base renderer's c drawing never runs for this renderer.
     */
    @Override
    public final void c(Canvas canvas) {
    }

    @Override
    public final void d(Canvas canvas, Highlight[] highlightArr) {
        BarDataProvider barChart = this.chart;
        BarData barData = barChart.getBarData();
        // A highlight is skipped when no data set is found for its f, when that data set's i0() is
        // false, or when its entry fails h.
        for (Highlight highlight : highlightArr) {
            IBarDataSet dataSet = barData.b(highlight.f);
            if (dataSet != null && dataSet.i0()) {
                BarEntry entry = dataSet.l(highlight.a, highlight.b);
                if (h(entry, dataSet)) {
                    Transformer transformer = barChart.a(dataSet.d0());
                    this.d.setColor(dataSet.b0());
                    this.d.setAlpha(dataSet.U());
                    float y = entry.a;
                    float halfWidth = barData.j / 2.0f;
                    float x = entry.c;
                    RectF rectF = this.roundRect;
                    // Rectangle in value space from x plus and minus half the bar width, running
                    // from the entry's value down to 0. Example: value 8 at x = 3 with width 0.8
                    // gives (2.6, 8, 3.4, 0) before transformer.i.
                    rectF.set(x - halfWidth, y, x + halfWidth, 0.0f);
                    transformer.i(rectF);
                    boolean leftAxisLabelTop = false;
                    if (barChart instanceof MyBarChart) {
                        MyBarChart barChart1 = (MyBarChart) barChart;
                        leftAxisLabelTop = barChart1.getAxisLeft().L;
                        if (SleepUtils.INSTANCE.isRtl()) {
                            leftAxisLabelTop = barChart1.getAxisRight().L;
                        }
                    }
                    // Records the bar's centre x and, following the same axis flag L that b reads,
                    // the rectangle's bottom when the flag is true or its top otherwise.
                    if (leftAxisLabelTop) {
                        float centerX = rectF.centerX();
                        float bottom = rectF.bottom;
                        highlight.i = centerX;
                        highlight.j = bottom;
                    } else {
                        float centerX = rectF.centerX();
                        float top = rectF.top;
                        highlight.i = centerX;
                        highlight.j = top;
                    }
                    canvas.drawRect(rectF, this.d);
                }
            }
        }
    }

    @Override
    public final void e(Canvas canvas) {
        BarDataProvider barChart = this.chart;
        // Labels are drawn only when g(chart) is true, and only for data sets that pass
        // BarChartRenderer.i.
        if (g(barChart)) {
            List<IBarDataSet> dataSets = barChart.getBarData().i;
            float offset = Utils.c(4.5f);
            boolean inverted = barChart.c();
            for (int i = 0; i < barChart.getBarData().c(); i++) {
                IBarDataSet iBarDataSet = dataSets.get(i);
                if (BarChartRenderer.i(iBarDataSet)) {
                    a(iBarDataSet);
                    boolean axisInverted = barChart.d(iBarDataSet.d0());
                    Paint valuePaint = this.e;
                    float textHeight = Utils.a(valuePaint, StringDecoder.decode("", ""));
                    float posOffset;
                    // Canvas y grows downward. With text height 20 and offset 9: not inverted
                    // gives pos 29 and neg -9; inverted gives pos -9 and neg 29. An inverted axis
                    // then turns pos into -pos - 20 and neg into -neg - 20, so 29 and -9 become
                    // -49 and -11.
                    if (inverted) {
                        posOffset = -offset;
                    } else {
                        posOffset = textHeight + offset;
                    }
                    float negOffset;
                    if (inverted) {
                        negOffset = textHeight + offset;
                    } else {
                        negOffset = -offset;
                    }
                    if (axisInverted) {
                        posOffset = (-posOffset) - textHeight;
                        negOffset = (-negOffset) - textHeight;
                    }
                    BarBuffer barBuffer = this.buffers[i];
                    ValueFormatter formatter = iBarDataSet.z();
                    MPPointF iconsOffset = MPPointF.c(iBarDataSet.f0());
                    iconsOffset.b = Utils.c(iconsOffset.b);
                    iconsOffset.c = Utils.c(iconsOffset.c);
                    boolean stacked = iBarDataSet.X();
                    ViewPortHandler viewPortHandler = this.a;
                    if (!stacked) {
                        // Non-stacked sets have four floats per bar, with the label at the bar's
                        // horizontal centre. The first centre that fails f ends the loop, and a
                        // label also needs i on the top edge and e on the centre.
                        for (int i2 = 0; ((float) i2) < ((float) barBuffer.b.length) * 1.0f; i2 += 4) {
                            float x = (barBuffer.b[i2] + barBuffer.b[i2 + 2]) / 2.0f;
                            if (!viewPortHandler.f(x)) {
                                break;
                            }
                            if (viewPortHandler.i(barBuffer.b[i2 + 1]) && viewPortHandler.e(x)) {
                                BarEntry barEntry = iBarDataSet.B(i2 / 4);
                                float value = barEntry.a;
                                if (iBarDataSet.Y()) {
                                    String text = formatter.a(barEntry);
                                    // Values of 0 or more are placed from the top edge with
                                    // posOffset; negative values are placed from the bottom edge
                                    // with negOffset.
                                    float y = value >= 0.0f ? barBuffer.b[i2 + 1] + posOffset : barBuffer.b[i2 + 3] + negOffset;
                                    valuePaint.setColor(iBarDataSet.M(i2 / 4));
                                    canvas.drawText(text, x, y, valuePaint);
                                }
                            }
                        }
                    } else {
                        barChart.a(iBarDataSet.d0());
                        int entryIndex = 0;
                        int bufferIndex = 0;
                        // Stacked sets get one label per entry, placed from the top of the first
                        // four floats of the entry's block and offset by the sign of the entry's
                        // a.
                        while (((float) entryIndex) < ((float) iBarDataSet.e0()) * 1.0f) {
                            BarEntry barEntry = iBarDataSet.B(entryIndex);
                            float[] buffer = barBuffer.b;
                            float x = (buffer[bufferIndex] + buffer[bufferIndex + 2]) / 2.0f;
                            int color = iBarDataSet.M(entryIndex);
                            if (!viewPortHandler.f(x)) {
                                break;
                            }
                            int topIndex = bufferIndex + 1;
                            if (viewPortHandler.i(buffer[topIndex]) && viewPortHandler.e(x)) {
                                if (iBarDataSet.Y()) {
                                    String text = formatter.a(barEntry);
                                    float y = buffer[topIndex] + (barEntry.a >= 0.0f ? posOffset : negOffset);
                                    valuePaint.setColor(color);
                                    canvas.drawText(text, x, y, valuePaint);
                                }
                            }
                            // Move on to the next bar even when this one is out of bounds: four floats per stack value
                            bufferIndex += 4 * iBarDataSet.Q();
                            entryIndex++;
                        }
                    }
                    MPPointF.d(iconsOffset);
                }
            }
        }
    }

    @Override
    public final void f() {
        BarData barData = chart.getBarData();
        // Sizes each buffer at four floats per bar, multiplied by Q() when stacked; 7 stacked
        // entries with Q() = 3 need 84 floats. The whole array is replaced each call.
        this.buffers = new BarBuffer[barData.c()];
        for (int i = 0; i < this.buffers.length; i++) {
            IBarDataSet iBarDataSet = (IBarDataSet) barData.b(i);
            BarBuffer[] barBufferArr = this.buffers;
            int size = iBarDataSet.e0() * 4 * (iBarDataSet.X() ? iBarDataSet.Q() : 1);
            barData.c();
            boolean stacked = iBarDataSet.X();
            barBufferArr[i] = new BarBuffer(size, stacked);
        }
    }
}
