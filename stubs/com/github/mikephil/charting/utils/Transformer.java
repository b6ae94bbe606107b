// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** Maps chart values to pixels inside the content rectangle, and back. */
public class Transformer {
    private final Matrix valueToPx = new Matrix();
    private final Matrix offset = new Matrix();
    private final Matrix all = new Matrix();
    private final Matrix inverse = new Matrix();
    private final ViewPortHandler handler;

    public Transformer(ViewPortHandler handler) {
        this.handler = handler;
    }

    /** Scales the value range onto the content rectangle; an inverted axis runs top-down. */
    public void prepare(float xMin, float deltaX, float yMin, float deltaY, boolean inverted) {
        RectF r = handler.b;
        float scaleX = deltaX == 0f ? 1f : r.width() / deltaX;
        float scaleY = deltaY == 0f ? 1f : r.height() / deltaY;
        valueToPx.reset();
        valueToPx.postTranslate(-xMin, -yMin);
        valueToPx.postScale(scaleX, -scaleY);
        offset.reset();
        if (inverted) {
            offset.setTranslate(r.left, -r.top);
            offset.postScale(1f, -1f);
        } else {
            offset.postTranslate(r.left, r.bottom);
        }
        all.set(valueToPx);
        all.postConcat(handler.a);
        all.postConcat(offset);
        all.invert(inverse);
    }

    /** Values to pixels, in place (x, y pairs). */
    public void f(float[] pts) {
        all.mapPoints(pts);
    }

    public void d(Path path) {
        path.transform(all);
    }

    /** A value rectangle to pixels. */
    public void i(RectF r) {
        all.mapRect(r);
    }

    /** The x of a value rectangle to pixels (top and bottom are left alone). */
    public void j(RectF r) {
        float[] pts = {r.left, 0f, r.right, 0f};
        f(pts);
        r.left = pts[0];
        r.right = pts[2];
    }

    /** Pixel position of a value. */
    public MPPointD a(float x, float y) {
        float[] pts = {x, y};
        f(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    /** Value at a pixel position. */
    public MPPointD b(float x, float y) {
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
