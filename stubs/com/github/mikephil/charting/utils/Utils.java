// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Measuring and unit helpers for the chart stand-in. */
public final class Utils {
    private static float density = 1f;
    private static final Rect BOUNDS = new Rect();

    private Utils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** dp to pixels. */
    public static float c(float dp) {
        return dp * density;
    }

    /** dp to pixels (the name other callers use). */
    public static float d(float dp) {
        return c(dp);
    }

    /** Height of the text's bounds. */
    public static int a(Paint paint, String text) {
        paint.getTextBounds(text, 0, text.length(), BOUNDS);
        return BOUNDS.height();
    }

    /** Width of the text. */
    public static int b(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /** Rounds to one significant digit. */
    public static float g(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0f;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** The next double above, leaving 0 as it is. */
    public static double f(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        d += 0.0;
        return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0) ? +1L : -1L));
    }

    /** Draws a label anchored at (x, y): anchor 0.5/0 centres it horizontally with its top at y. */
    public static void d(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float lineHeight = paint.getFontMetrics(null);
        float drawX = x - width * anchor.b;
        float drawY = y - paint.getFontMetrics().ascent - lineHeight * anchor.c;
        c.drawText(text, drawX, drawY, paint);
        paint.setTextAlign(align);
    }
}
