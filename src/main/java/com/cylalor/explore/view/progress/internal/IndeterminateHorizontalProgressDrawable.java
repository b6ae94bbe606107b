/*
 * Draws an indeterminate horizontal progress indicator as two bars, each moved by a pair of
 * endlessly repeating 2000 ms ObjectAnimators (one for translateX, one for scaleX) grouped in an
 * AnimatorSet. The animators write through the public setters of the mutable RectTransformX
 * instances firstBarTransform and secondBarTransform. drawBar reads one of these transforms to
 * shift and stretch the canvas horizontally before drawing barBounds. Intrinsic height switches
 * between a 4 dp and a 16 dp pixel value depending on the thick flag.
 */
package com.cylalor.explore.view.progress.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import lib.explore.base.view.progress.drawable.FirstBarScaleInterpolator;
import lib.explore.base.view.progress.drawable.FirstBarTranslateInterpolator;
import lib.explore.base.view.progress.drawable.Indeterminate;
import lib.explore.base.view.progress.drawable.IndeterminateDrawable;
import lib.explore.base.view.progress.drawable.Keyframes;
import lib.explore.base.view.progress.drawable.SecondBarScaleInterpolator;
import lib.explore.base.view.progress.drawable.SecondBarTranslateInterpolator;

public class IndeterminateHorizontalProgressDrawable extends IndeterminateDrawable implements Indeterminate {

  public static final RectF wideBounds = new RectF(-180f, -1f, 180f, 1f);
  public static final RectF thickBounds = new RectF(-180f, -4f, 180f, 4f);
  /**
   * The bar drawn by drawBar is centred on the origin, 288 units wide and 2 tall; only its
   * horizontal extent is changed by scaleX.
   */
  public static final RectF barBounds = new RectF(-144f, -1f, 144f, 1f);

  public IndeterminateHorizontalProgressDrawable(Context context) {
    super(context);

    Resources res = context.getResources();
    DisplayMetrics displayMetrics = res.getDisplayMetrics();
    // Both heights are dp converted to whole pixels, e.g. density 2.0 gives 8 px and 32 px.
    minIntrinsicHeight = Math.round(4f * displayMetrics.density);
    maxIntrinsicHeight = Math.round(16f * displayMetrics.density);

    // The attribute array has one entry, so index 0 is disabledAlpha; a theme without it yields 0;
    // recycle runs in finally so the TypedArray is released even if the read throws.
    TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
    try {
      disabledAlpha = a.getFloat(0, 0f);
    } finally {
      a.recycle();
    }

    // The translate animators drive the x coordinate of the path, the scale animators its y coordinate.
    ObjectAnimator firstTranslateAnimator =
        ObjectAnimator.ofFloat(
            firstBarTransform, "translateX", null, Keyframes.firstBarTranslateValues);
    firstTranslateAnimator.setDuration(2000);
    firstTranslateAnimator.setInterpolator(FirstBarTranslateInterpolator.INSTANCE);
    // All four animators share the same 2000 ms duration and infinite repeat, so the translate and
    // scale of each bar stay in step on every cycle.
    firstTranslateAnimator.setRepeatCount(ValueAnimator.INFINITE);

    ObjectAnimator firstScaleAnimator =
        ObjectAnimator.ofFloat(firstBarTransform, null, "scaleX", Keyframes.firstBarScaleValues);
    firstScaleAnimator.setDuration(2000);
    firstScaleAnimator.setInterpolator(FirstBarScaleInterpolator.INSTANCE);
    firstScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

    AnimatorSet firstBarAnimatorSet = new AnimatorSet();
    firstBarAnimatorSet.playTogether(firstTranslateAnimator, firstScaleAnimator);

    ObjectAnimator secondTranslateAnimator =
        ObjectAnimator.ofFloat(
            secondBarTransform, "translateX", null, Keyframes.secondBarTranslateValues);
    secondTranslateAnimator.setDuration(2000);
    secondTranslateAnimator.setInterpolator(SecondBarTranslateInterpolator.INSTANCE);
    secondTranslateAnimator.setRepeatCount(ValueAnimator.INFINITE);

    ObjectAnimator secondScaleAnimator =
        ObjectAnimator.ofFloat(secondBarTransform, null, "scaleX", Keyframes.secondBarScaleValues);
    secondScaleAnimator.setDuration(2000);
    secondScaleAnimator.setInterpolator(SecondBarScaleInterpolator.INSTANCE);
    secondScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

    AnimatorSet secondBarAnimatorSet = new AnimatorSet();
    secondBarAnimatorSet.playTogether(secondTranslateAnimator, secondScaleAnimator);

    // Order matters to anything indexing this array: the first bar's set comes first, the second
    // bar's set second.
    animators = new Animator[]{
        firstBarAnimatorSet,
        secondBarAnimatorSet,
    };
  }

  @Override
  public boolean isIndeterminate() {
    return indeterminate;
  }

  @Override
  public void setIndeterminate(boolean indeterminate) {
    // Returning early on an unchanged value skips a needless redraw.
    if (this.indeterminate == indeterminate) {
      return;
    }

    this.indeterminate = indeterminate;
    invalidateSelf();
  }

  @Override
  public int getIntrinsicHeight() {
    // Chooses the 16 dp height when thick is set and the 4 dp height otherwise.
    return thick ? maxIntrinsicHeight : minIntrinsicHeight;
  }

  public static void drawBar(
      Canvas canvas, RectTransformX rectTransform, Paint paint) {

    // Saving and restoring confines the translate and scale to this one bar, so the next bar
    // starts from an untouched canvas. Translating before scaling stretches the bar around its
    // shifted centre, e.g. translateX -522.6 with scaleX 0.1 spans -522.6 ± 14.4.
    int save = canvas.save();
    canvas.translate(rectTransform.translateX, 0);
    canvas.scale(rectTransform.scaleX, 1f);
    canvas.drawRect(barBounds, paint);
    canvas.restoreToCount(save);
  }

  // Bar animators.
  public static final RectTransformX firstBarStartTransform = new RectTransformX(-522.6f, 0.1f);
  /**
   * The copy constructor gives each drawable its own mutable transform, so animator writes never
   * reach the shared static start value.
   */
  public final RectTransformX firstBarTransform = new RectTransformX(firstBarStartTransform);

  // Bar animators.
  public static final RectTransformX secondBarStartTransform = new RectTransformX(-197.6f, 0.1f);
  public final RectTransformX secondBarTransform = new RectTransformX(secondBarStartTransform);

  public boolean indeterminate = true;
  public final int minIntrinsicHeight;
  public final int maxIntrinsicHeight;
  public float disabledAlpha;

  /**
   * Holds the horizontal shift and stretch of one bar; fields are written by animators and read by
   * drawBar.
   */
  public static class RectTransformX {
    public float translateX, scaleX;

    public RectTransformX(float translateX, float scaleX) {
      this.translateX = translateX;
      this.scaleX = scaleX;
    }

    public RectTransformX(RectTransformX other) {
      this.translateX = other.translateX;
      this.scaleX = other.scaleX;
    }

    @Keep
    public void setTranslateX(float translateX) {
      this.translateX = translateX;
    }

    @Keep
    public void setScaleX(float scaleX) {
      this.scaleX = scaleX;
    }
  }
}
