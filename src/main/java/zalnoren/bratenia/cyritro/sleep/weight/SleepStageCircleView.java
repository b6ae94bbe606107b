/*
 * Draws a full dark disc with a colored wedge starting at twelve o'clock; the wedge stands for one
 * sleep stage's share. showStage picks the stage's color, clamps the fraction and starts a
 * one-second linear animation from 0 to it. The update listener is given this view, and onDraw
 * paints the disc plus a wedge of the current sweepAngle. The drawing size comes from
 * onSizeChanged.
 */
package zalnoren.bratenia.cyritro.sleep.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.FractionUpdateListener;

import zalnoren.bratenia.cyritro.sleep.R;
import zalnoren.bratenia.cyritro.sleep.audio.Stages;

/**
 * Pie-style view that animates the share of a sleep stage.
 */

public class SleepStageCircleView extends View {
    public Paint paint;
    public RectF arcBounds;
    public int width;
    public int height;
    public float sweepAngle;
    /**
     * Holds a color resource id, not a color value; onDraw resolves it through getResources on
     * every draw.
     */
    public int stageColor = R.color.dark_2c2c2e;
    public Stages stage;
    public ValueAnimator animator;

    public  SleepStageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        arcBounds = new RectF();
        // One animator is reused; each showStage call resets its values and restarts it.
        animator = new ValueAnimator();
        animator.addUpdateListener(new FractionUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
    }

    public double fraction;
    public final int[] stageColors = {
            R.color.jounral_went_icon_color,
            R.color.jounral_bed_icon_color,
            R.color.bule_home_start_icon,
            R.color.color_red_f7,
    };

    public void showStage(Float aFloat, Stages stages) {
        // NaN or exactly 0 becomes 0.01 so a tiny wedge still animates. Values above 1 are later
        // reset to 0, e.g. 1.2 draws no wedge while 0.35 animates up to 0.35.
        if (aFloat.equals(Float.NaN) || aFloat==0){
            fraction = 0.01f;
        }else {
            fraction = aFloat;
        }
        stage = stages;
        // AWAKE, LIGHT, DEEP and REM take stageColors entries 0 to 3 in that order.
        switch (stage){
            case AWAKE:
                stageColor = stageColors[0];
                break;
            case LIGHT:
                stageColor = stageColors[1];
                break;
            case DEEP:
                stageColor = stageColors[2];
                break;
            case REM:
                stageColor = stageColors[3];
                break;
            default:
                // Any other stage gets the background color, so its wedge blends into the disc.
                stageColor = R.color.dark_2c2c2e;
                break;
        }
        if (fraction>1||Double.isNaN(fraction)){
            fraction = 0;
        }
        animator.setFloatValues(0,(float)fraction);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the center keeps the bounds symmetric; e.g. 200 by 150 gives radius
        // 75 and bounds from -75 to 75. Before the first size change, width and height are 0, so
        // nothing visible is drawn.
        canvas.translate(width / 2, height / 2);
        int radius = Math.min(width, height) / 2;
        arcBounds.set(-radius, -radius, radius, radius);

        paint.setColor(getResources().getColor(R.color.dark_2c2c2e));
        canvas.drawArc(arcBounds, 0, 360, true, paint);

        paint.setColor(getResources().getColor(stageColor));
        // On the Android canvas, start angle 270 points straight up and a positive sweep runs
        // clockwise.
        canvas.drawArc(arcBounds, 270, sweepAngle, true, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

}
