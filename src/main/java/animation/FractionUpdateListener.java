package animation;

import android.animation.ValueAnimator;

import zalnoren.bratenia.cyritro.sleep.weight.SleepStageCircleView;

/** Grows the stage wedge as the animation runs: the animated fraction of a full circle. */
public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SleepStageCircleView view;

    public FractionUpdateListener(SleepStageCircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepAngle = (float) animation.getAnimatedValue() * 360f;
        view.invalidate();
    }
}
