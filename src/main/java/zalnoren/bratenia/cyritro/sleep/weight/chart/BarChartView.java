/*
 * A custom bar chart view that draws one colored rectangle per BarModel, left to right across the
 * view. setData stores the models, recomputes totalWidth and maxHeight, drops any cached bitmap
 * and invalidates. onDraw then takes one of two paths chosen by appCode: below 49, each bar's
 * width is proportional to its width field; from 49 up, every bar gets the same cellWidth, and
 * lists of 700 or more bars are drawn once into a bitmap that later frames reuse. onMeasure stores
 * the measured size, which the cell width and the bitmap depend on.
 */
package zalnoren.bratenia.cyritro.sleep.weight.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import util.Ratios;

import java.util.ArrayList;
import java.util.List;

import zalnoren.bratenia.cyritro.sleep.audio.Stages;

import v4.Styleables;

/**
 * The public fields are shared between setData, onMeasure and onDraw, so each frame reads whatever
 * the last call to setData and the last measure pass left.
 */
public class BarChartView extends RelativeLayout {

    public List<BarModel> models = new ArrayList<>();
    /**
     * 应用版本
     */
    public long appCode = 100L;
    public boolean isFill = true;

    public BarChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // A RelativeLayout is a ViewGroup, which skips onDraw by default; without this call
        // nothing would be drawn.
        setWillNotDraw(false);

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.BAR_CHART_VIEW);
            // Attribute index 0 of BAR_CHART_VIEW is read as the fill flag and defaults to true;
            // the TypedArray is recycled straight after.
            isFill = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        cellRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);

        // Until setData runs, totalWidth and maxHeight stay 0, so these three starting bars draw
        // only on the appCode >= 49 path, each at full height.
        models.add(new BarModel(1, 1.0f, 0xFFFF0000, -1L, 120));
        models.add(new BarModel(2, 2.0f, 0xFF00FF00, -1L, 120));
        models.add(new BarModel(1, 1.0f, 0xFF0000FF, -1L, 120));
    }

    /**
     * 数据整体宽度
     */
    public int totalWidth;

    /**
     * 高度最大值
     */
    public float maxHeight;

    public boolean reversed = false;

    /**
     * Keeps the caller's list itself, not a copy, then sums every width into totalWidth and keeps
     * the largest height in maxHeight; both are reset first so repeated calls do not add up.
     */
    private void setModeles(List<BarModel> models) {

        this.models = models;
        totalWidth = 0;
        maxHeight = 0f;
        Log.i("BarChartView", "setModels, models.size = " );
        for (int i = 0; i < models.size(); i++) {
            totalWidth += models.get(i).width;
            maxHeight = Math.max(maxHeight, models.get(i).height);
        }
        Log.i("BarChartView", "setModels, maxOfHeight = " + maxHeight);
    }

    /**
     * 每个单元格的宽度
     */
    public float cellWidth ;

    /**
     * 画条形图
     *
     * @param canvas 画布
     */
    public final void drawColorRect(Canvas canvas) {



        Log.i("BarChartView", "drawColorRectV49, mCellWidth = " + cellWidth);


        float cellsLeft = 0;
        // 阴影部分的底部或者顶部
        int bottom;
        // 阴影部分的底部或者顶部
        int top;
        bottom = this.getHeight();
        top = 0;

        double modelHeight;
        int modelsLength = models.size();

        for (int index = 0; index < modelsLength; index++) {

            // With no positive height recorded, every bar takes the full view height.
            if (maxHeight == 0) {
                modelHeight = bottom;
            } else {
                // 条形图高度所占的百分比
                double ratio = Ratios.divide(models.get(index).height, maxHeight);
                modelHeight = Ratios.multiply(ratio, bottom);
            }

            cellRect.left = cellsLeft;
            // Reversed bars rise from the bottom: if modelHeight comes out as 120 on a 300 px tall
            // view, top is 0 + (300 - 120) = 180. Unreversed bars always span the whole height
            // from 0, whatever their model height.
            if (reversed) {
                cellRect.top = (float) (top + (bottom - modelHeight));
            } else {
                cellRect.top = top;
            }
            cellRect.right = cellsLeft + cellWidth;
            cellRect.bottom = bottom;

            paint.setColor(models.get(index).color);
            //画矩形
            canvas.drawRect(cellRect, paint);
            cellsLeft += cellWidth;
        }
    }

    public void setData(List<BarModel> models, boolean reversed) {
        this.reversed = reversed;
        setModeles(models);
        // Only the equal-width path uses the bitmap; dropping it and its canvas forces the next
        // frame to redraw the new data.
        if (appCode >= 49L) {
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
            if (bitmapCanvas != null) {
                bitmapCanvas = null;
            }
        }
        invalidate();
    }

    public void setAppCode(long appCode) {
        this.appCode = appCode;
    }

    /**
     * 缓存位图及其画布
     */
    public Canvas bitmapCanvas;
    public Bitmap cacheBitmap;

    @Override
    public void onDraw(Canvas canvas) {
        // Proportional path: each bar's share of totalWidth sets its width, and cellsLeft
        // accumulates these widths, so one bar's right edge is the next bar's left.
        if (this.appCode < 49L) {
            // 新老版本隔离

            float cellsLeft = 0;
            // 阴影部分的底部或者顶部
            int bottom;
            // 阴影部分的底部或者顶部
            int top;
            top = 0;
            bottom = this.getHeight();
            int width = this.getWidth();

            int modelsLength = models.size();
            // Returns with nothing drawn when there is no width or no positive height; !(maxHeight
            // > 0) also catches NaN.
            if (totalWidth <= 0 || !(maxHeight > 0)) {
                return;
            }
            for (int index = 0; index < modelsLength; index++) {
                int modelWidth = models.get(index).width;
                float modelModelHeight = models.get(index).height;

                // Zero-width bars are skipped and do not move cellsLeft.
                if (modelWidth == 0 || totalWidth == 0)
                    continue;
                // 连续段所占的比例
                double modelWidthRatio = Ratios.divide(modelWidth, totalWidth);
                double realModelWidth = Ratios.multiply(modelWidthRatio, width);

                // 条形图高度所占的百分比
                double modelHeightRatio = Ratios.divide(modelModelHeight, maxHeight);
                double realModelHeight = Ratios.multiply(modelHeightRatio, (double) (bottom));

                cellRect.left = cellsLeft;
                if (reversed) {
                    cellRect.top = (float) (top + ((double) (bottom) - realModelHeight));
                } else {
                    cellRect.top = top;
                }
                cellsLeft = (float) (cellsLeft + realModelWidth);
                cellRect.right = cellsLeft;
                cellRect.bottom = bottom;

                paint.setColor(models.get(index).color);
                //画矩形
                canvas.drawRect(cellRect, paint);
                // After each bar, a 2 px wide red strip is painted over its left edge with a fresh
                // default-style Paint.
                RectF rectF = new RectF(cellRect);
                rectF.right = rectF.left + 2;
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                canvas.drawRect(rectF, paint);
            }
        } else {
            // An empty list goes straight to drawColorRect, whose loop draws nothing.
            if (models.isEmpty()) {
                drawColorRect(canvas);
                return;
            }
            //获取单元格的宽度
            cellWidth = (float) Ratios.divide(measuredWidth, models.size());
            // At 700 bars or more, the chart is drawn into the bitmap only while bitmapCanvas is
            // null, which means once per setData; later frames just copy the bitmap, and any
            // exception from that copy is discarded.
            if (models.size() >= 700) {
                if (cacheBitmap == null) {
                    cacheBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                }
                if (bitmapCanvas == null && !cacheBitmap.isRecycled()) {
                    bitmapCanvas = new Canvas(cacheBitmap);
                    drawColorRect(bitmapCanvas);
                }
                try {
                    canvas.drawBitmap(cacheBitmap, 0, 0, null);
                } catch (Exception ignore) {
                }
            } else {
                drawColorRect(canvas);
            }
        }
    }

    /**
     * 设置画笔样式
     */
    public void setIsFill(boolean isFill) {
        paint.setStyle(isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
    }

    public RectF cellRect;
    public Paint paint;
    public int strokeWidth = 2;

    public int measuredWidth;
    public int measuredHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Each dimension defaults to 100 px: EXACTLY takes the parent size, AT_MOST caps 100 at it
        // (AT_MOST 80 gives 80, AT_MOST 400 gives 100), and UNSPECIFIED keeps 100.
        int width = 100;
        int volume = 100;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentW = MeasureSpec.getSize(widthMeasureSpec);

        int volumeMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentV = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = parentW;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, parentW);
        }
        if (volumeMode == MeasureSpec.EXACTLY) {
            volume = parentV;
        } else if (volumeMode == MeasureSpec.AT_MOST) {
            volume = Math.min(volume, parentV);
        }
        // Kept for onDraw, which sizes the cells and the cache bitmap from these values.
        measuredWidth = width;
        measuredHeight = volume;
        Log.e("BarChartView", "width: " + width + " ---- volume: " + volume);
        setMeasuredDimension(width, volume);

    }

    /**
     * 画条形图用到的model
     */
    public static class BarModel implements Cloneable {
        /**
         * 条形图占的宽度
         */
        public int width;

        /**
         * 条形图的高度
         */
        public float height;

        /**
         * 条形图颜色
         */
        public int color;

        /**
         * 条形图的辅助数据
         */
        public Object extra;

        /**
         * 时间戳
         */
        public long time;

        /**
         * 是否有音量
         */
        public boolean hasVolume;

        /**
         * 睡眠阶段
         */
        public Stages stages;
        /**
         * Shared prototype for create and createWithExtra; clone copies its fields shallowly, so
         * color, extra and stages start from whatever template holds.
         */
        public static BarModel template = new BarModel();

        public BarModel(){
        }

        /**
         * Returns null instead of throwing if cloning fails.
         */
        public static BarModel create(int w, float h, long startT, boolean hasVolume) {

            try {
                BarModel model = (BarModel) template.clone();
                model.width = w;
                model.height = h;
                model.hasVolume = hasVolume;
                model.time = startT;
                return model;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        public static BarModel createWithExtra(int w, float h, long t, boolean hasVolume, float averagePoint) {

            try {
                BarModel model = (BarModel) template.clone();
                model.width = w;
                model.height = h;
                model.hasVolume = hasVolume;
                model.time = t;
                // The float is boxed to a Float and stored as extra.
                model.extra = averagePoint;
                return model;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        public BarModel(int w, float h, int c, long st, Object extra) {
            this.width = w;
            this.height = h;
            this.color = c;
            this.extra = extra;
            this.time = st;
        }

        @Override
        public String toString() {

            // Builds a JSON-like text with a trailing comma; haveAwake is always written as false.
            return "{\"time\":" + time + ", " + "\"width\":" + width +
                    ", " + "\"height\":" +
                    height + ", " +
                    "\"color\":" +
                    color + ", " +
                    "\"f17866e\":" +
                    extra + ", " +
                    "\"isHaveVolume\":" +
                    hasVolume + ", " +
                    "\"haveAwake\":" +
                    false + ",\"stages\":" + stages +"}" + ",";
        }
    }

}
