/*
 * A custom Android view that draws a ring with a gradient arc between two draggable handles, whose
 * positions are kept as degrees measured clockwise from 12 o'clock. The constructor reads the
 * degrees, icons and colors from styled attributes. onSizeChanged then derives the stroke width
 * and diameters from the view width, scales the background bitmaps, builds every paint and places
 * the handles, so drawing and the coordinate updates depend on layout having run first. onDraw
 * paints the ring, the background bitmap, the arc and the icons from the cached handle
 * coordinates. onTouchEvent chooses a drag mode on ACTION_DOWN, rotates the chosen degrees on
 * ACTION_MOVE by the signed angle the finger swept around the centre, and reports the changes
 * through TimerChangeListener.
 */
package zalnoren.bratenia.cyritro.sleep.widget;

import strings.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.b1_2;

import app.alarm.ContextChecks;
import alarm.ResourceBitmaps;

import app.context.ColorResolver;

import syderex.AudioListAdapter;

import statistics.WeekStatisticsFragment;

import text.BuilderAppender;

import timer.TimerChangeListener;

public class CirclePicker extends View  {
    /**
     * Kept for the 24-hour check in setAngles and onSizeChanged and for resource lookups there.
     */
    public final Context context;
    //paints and paint props
    public Paint ringPaint, arcPaint;
    /**
     * Built in onSizeChanged together with ringPaint, arcPaint and bitmapPaint, so all of them are
     * null until the view has been sized.
     */
    public Paint startDotPaint, endDotPaint, tickPaint, textPaint, labelPaint;
    /**
     * startColor and endColor are the two ends of the arc's linear gradient; ringColor fills the
     * full background ring.
     */
    public int ringColor, startColor, endColor;
    /**
     * onDraw draws pickerBitmap when useFirstBitmap is true and pickerBitmapAlt otherwise;
     * onSizeChanged reloads and rescales both.
     */
    public Bitmap startIcon, endIcon, pickerBitmap, pickerBitmapAlt;
    public Paint bitmapPaint;
    /**
     * Set in onSizeChanged: diameter is the view width, strokeWidth is the scaled default stroke
     * plus iconSize, and innerDiameter is diameter minus two strokes. For example, width 1080,
     * default 45 and icon 60 give strokeWidth 105 and innerDiameter 870.
     */
    public int strokeWidth, diameter, innerDiameter, iconSize, fullCircle; // fullCircle: value of one full turn
    /**
     * Degrees clockwise from 12 o'clock; setAngles and every drag step wrap them back into the
     * range from 0 to below fullCircle.
     */
    public float startDegree, endDegree;
    public TimerChangeListener listener;
    /**
     * Recomputed on every onDraw; radius is the centre line of the stroke, so the stroke's outer
     * edge reaches diameter / 2.
     */
    public int centerX, centerY, radius;

    /**
     * Pixel positions of the two handles, written only by updateStart and updateEnd.
     */
    public float startX, startY, endX, endY;
    /**
     * The degrees reduced modulo 360; the arc sweep and the in-arc hit test both read these.
     */
    public float startAngle, endAngle;
    /**
     * Set on ACTION_DOWN, may switch to 3 during a handle drag when the handles get too close, and
     * is reset to -1 on UP or CANCEL.
     */
    public int dragMode; // -1: no drag; 1: start; 2: end; 3: middle
    /**
     * Reference point for the middle drag; each middle-drag step measures its rotation from here.
     */
    public float lastTouchX, lastTouchY;

    /**
     * The constructor overwrites this with the dp_6 dimension; it insets the background bitmap
     * from the ring's inner edge.
     */
    public int bitmapPadding = 10;
    // Normal Constructor for a ui element @param context @param attrs attributes received from the layout file
    public CirclePicker(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so only the layout attributes and the theme supply values.
        super(context, attrs, 0);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.context = context;
        // The attribute indices read below all come from this array, which must be recycled before
        // the constructor ends.
        TypedArray a = getContext().obtainStyledAttributes(attrs, b1_2.p, 0, 0);
        // When the attribute is absent, one turn is worth 360 units, so degree values match real
        // degrees.
        fullCircle = a.getInt(3, 360);
        startDegree = a.getFloat(10, 348.8F);
        endDegree = a.getFloat(6, 113.8F);
        //normalize value if out of bound (> fullCircle)
        startDegree = (startDegree > fullCircle)  ? (startDegree % fullCircle) : startDegree;
        endDegree = (endDegree > fullCircle)  ? (endDegree % fullCircle) : endDegree;

        // The icon resource ids fall back to the tracker and alarm drawables when the layout gives
        // none.
        startIcon = ResourceBitmaps.load(a.getResourceId(8, zalnoren.bratenia.cyritro.sleep.R.drawable.ic_icon_bbar_tracker), context);
        endIcon = ResourceBitmaps.load(a.getResourceId(4, zalnoren.bratenia.cyritro.sleep.R.drawable.ic_icon_tracker_alarm), context);
        // The default ring color depends on the API level: API 23 and above use
        // AudioListAdapter.resolveColor, older ones use the ring_default_color resource.
        ringColor = a.getColor(7, (Build.VERSION.SDK_INT >= 23) ? AudioListAdapter.resolveColor(getContext()) : ColorResolver.getColor(getContext(), zalnoren.bratenia.cyritro.sleep.R.color.ring_default_color));
        startColor = a.getColor(9, Color.parseColor(StringDecoder.decode("", "")));
        endColor = a.getColor(5, Color.parseColor(StringDecoder.decode("", "")));
        // Every attribute read happens before this line, because a recycled TypedArray must not be
        // read again.
        a.recycle();
        // No handle is grabbed until the first ACTION_DOWN picks one.
        dragMode = -1;
        WeekStatisticsFragment.applyDp(context, 7.0F);
        WeekStatisticsFragment.applyDp(context, 12.0F);
        WeekStatisticsFragment.applyDp(context, 22.0F);
        WeekStatisticsFragment.applyDp(context, 17.0F);
        WeekStatisticsFragment.applyDp(context, 7.0F);
        // Converts the dimension resource to whole pixels by truncation.
        bitmapPadding = (int) context.getResources().getDimension(zalnoren.bratenia.cyritro.sleep.R.dimen.dp_6);
    }
    //---------------------------PAINT AND TEXT UPDATE TOOLS------------------------------\\
    /**
     * Update start dot x and y coordinates on canvas,
     * called when startdeg/startangle change
     */
    public final void updateStart() {
        // Reduces the degree modulo 360 so the trigonometry and the arc code see a real angle.
        startAngle = (startDegree)  % 360f;
        double co = Math.cos(Math.toRadians(startAngle));
        startX = computeX(startAngle, co);
        // The y offset uses the cosine so that angle 0 points up: with height 1000, diameter 1000
        // and stroke 100 the radius is 450, so 0° gives y 50 and 90° gives y 500.
        startY = (float) ((getMeasuredHeight() / 2) - co * (diameter - strokeWidth) / 2);
    }
    /**
     * Update end dot x and y coordinates on canvas,
     * called when enddeg/endangle change
     */
    public final void updateEnd() {
        // Mirrors updateStart for the end handle, so both handles sit on the same stroke centre
        // line.
        endAngle = (endDegree)  % 360f;
        double co = Math.cos(Math.toRadians(endAngle));
        endX = computeX(endAngle, co);
        // Uses the same radius and the same cosine rule as the start handle: the end handle sits
        // at the top for 0° and level with the centre for 90°.
        endY = (float) (( getMeasuredHeight() / 2) - co * (diameter - strokeWidth) / 2);
    }
    /**
     * computes X value of the points using cosine and sine.
     * @param displayAngle angle to be converted to X
     * @param co previously calculated cosine of displayAngle
     * @return X value
     */
    public final float computeX(double displayAngle, double co)
    {
        // sqrt(1 - cos²) is the magnitude of the sine, so the sign comes from choosing the half
        // circle: below 180° the point lies right of centre, otherwise left.
        if( displayAngle < 180.0 )//origin is between 0-> 180, oscillation between -pi/2 -> pi/2
        {
            // For example, at 90° the cosine is 0, so x is width / 2 plus the full radius, the 3
            // o'clock point.
            return (float) ( (getMeasuredWidth() / 2) + Math.sqrt(1 - co * co) * (diameter - strokeWidth) / 2 );
        }
        else //origin is between 180 -> 360, oscillation between pi/2 -> 3pi/2
        {
            // For example, at 270° x is width / 2 minus the radius, the 9 o'clock point.
            return  (float) (( getMeasuredWidth() / 2) - Math.sqrt(1 - co * co) * (diameter - strokeWidth) / 2 );
        }
    }
    /**
     * Set the start and end degrees and refresh the view
     * @param is24HourMode whether the first background bitmap and the icons are drawn
     * @param startDeg start degrees, clockwise from 12 O'clock Pos
     * @param endDeg end degrees, clockwise from 12 O'clock Pos
     */
    public final void setAngles(boolean is24HourMode, Float startDeg, Float endDeg){
        // This flag chooses the background bitmap and whether onDraw paints the handle icons.
        this.useFirstBitmap = is24HourMode;
        this.startDegree = startDeg;
        this.endDegree = endDeg;
        // A negative value gets one turn added (-30 becomes 330); any other value is wrapped by
        // modulo (370 becomes 10).
        startDegree = (startDegree < 0) ? (startDegree + fullCircle) : (startDegree % fullCircle);
        endDegree = (endDegree < 0) ? (endDegree + fullCircle) : (endDegree % fullCircle);
        // Handle positions depend on diameter and strokeWidth, so before onSizeChanged has run
        // they are computed from zero sizes.
        updateStart();
        updateEnd();

        // Reloads the dial artwork at resource size for the current 12-hour or 24-hour setting;
        // onDraw maps the whole bitmap into its destination rectangle, so the size still fits on
        // screen.
        if (ContextChecks.is24HourFormat(context)){
            pickerBitmap = BitmapFactory.decodeResource(getResources(),zalnoren.bratenia.cyritro.sleep.R.drawable.img_tracker_alarm_s1);
        }else{
            pickerBitmap = BitmapFactory.decodeResource(getResources(),zalnoren.bratenia.cyritro.sleep.R.drawable.img_tracker_alarm_s1_am_pm);
        }
        // Schedules onDraw so the new arc and handles appear.
        invalidate();
    }
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        // On the first touch, asks the parent not to intercept, so a scrolling container does not
        // take over a drag around the ring.
        if (getParent() != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Normal dispatch continues, so onTouchEvent still receives the event.
        return super.dispatchTouchEvent(ev);
    }


    // ============ 绘制核心 ============

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the canvas, while the radius comes from diameter, which is the
        // view width; the circle therefore fills the width.
        centerX = canvas.getWidth() / 2;
        centerY = canvas.getHeight() / 2;
        radius = (diameter - strokeWidth) / 2;

        // The full ring is drawn first, so the arc and icons painted later lie on top of it.
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        //draw background bitmap
        if (useFirstBitmap) {
            // The whole bitmap is mapped into a square inside the ring's inner edge.
            Rect source = new Rect(0, 0, pickerBitmap.getWidth(), pickerBitmap.getHeight());
            // The square spans from strokeWidth + padding to innerDiameter + strokeWidth -
            // padding; with stroke 105, padding 18 and inner 870 that is 123 to 957 on both axes.
            Rect dest = new Rect(strokeWidth + bitmapPadding,
                    strokeWidth + bitmapPadding,
                    innerDiameter + strokeWidth - bitmapPadding,
                    innerDiameter + strokeWidth - bitmapPadding);
            // A failed bitmap draw is swallowed, so the arc and icons are still drawn.
            try {
                canvas.drawBitmap(pickerBitmap, source, dest, bitmapPaint);
            } catch (Exception ignored) {
            }
        } else {
            // Same square as the first bitmap, filled with the alternate artwork.
            Rect source = new Rect(0, 0, pickerBitmapAlt.getWidth(), pickerBitmapAlt.getHeight());
            Rect dest = new Rect(strokeWidth + bitmapPadding,
                    strokeWidth + bitmapPadding,
                    innerDiameter + strokeWidth - bitmapPadding,
                    innerDiameter + strokeWidth - bitmapPadding);
            // As for the first bitmap, a failed draw is swallowed and drawing continues.
            try {
                canvas.drawBitmap(pickerBitmapAlt, source, dest, bitmapPaint);
            } catch (Exception ignored) {
            }
        }


        //draw moving arc
        // Subtract 90 to turn angles measured from 12 O'clock into canvas angles measured from 3 O'clock
        float sweepAngle; //length of the arc
        // Canvas arcs start at 3 o'clock, so each branch subtracts 90 from the angle measured from
        // 12 o'clock.
        float sweepStartAngle; //drawing start angle from 3 O'clock pos
        // The arc crosses 12 o'clock. With start 348.8 and end 113.8 the arc begins at -11.2 - 90
        // = -101.2 and sweeps 11.2 + 113.8 = 125 degrees.
        if (startAngle > 180.0F && startAngle > endAngle) {// start end over - across 12 o clock
            sweepStartAngle = -Math.abs(startAngle - 360.0F) - 90.0F;
            sweepAngle = Math.abs(Math.abs(startAngle - 360.0F) + endAngle);
        } else if (startAngle > endAngle) {
            sweepAngle = 360.0F - (startAngle - endAngle);
            sweepStartAngle = startAngle - 90.0F;
        } else {
            sweepStartAngle = startAngle - 90.0F;
            sweepAngle = Math.abs(startAngle - endAngle);
        }
        // The gradient runs from the start handle to the end handle and is clamped beyond them; a
        // new shader is built every frame because the handles move.
        Shader shader = new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP);
        arcPaint.setShader(shader);
        try {
            // The arc uses the same radius as the ring, so it covers the ring's band exactly.
            canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), sweepStartAngle, sweepAngle, false, arcPaint);
        } catch (Exception ignored) {
        }
        // Icons are drawn only in the first-bitmap mode; subtracting half of iconSize centres each
        // icon on its handle.
        if (useFirstBitmap) {
            try {
                canvas.drawBitmap(endIcon, endX - iconSize / 2, endY - iconSize / 2, bitmapPaint);
            } catch (Exception ignored) {
            }
        }
        // The start icon is drawn after the end icon, so it lies on top when the two overlap.
        if (useFirstBitmap) {
            try {
                canvas.drawBitmap(startIcon, startX - iconSize / 2, startY - iconSize / 2, bitmapPaint);
            } catch (Exception ignored) {
            }
        }

    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Takes the sizes from the specs whatever their mode, so the parent layout alone decides
        // the view's size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //defer layout to parent
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // iconSize is the largest side of either icon and is added to the stroke, so both icons
        // fit inside the band.
        iconSize = Math.max(Math.max(startIcon.getWidth(), startIcon.getHeight()), Math.max(endIcon.getWidth(), endIcon.getHeight()));
        // Base stroke width from the dp_15 dimension, before any shrinking for narrow views.
        int defaultStrokeWidth = (int) context.getResources().getDimension(zalnoren.bratenia.cyritro.sleep.R.dimen.dp_15);
        // Loads the 12-hour or 24-hour dial artwork, the same choice setAngles makes.
        if (ContextChecks.is24HourFormat(context)){
            pickerBitmap = BitmapFactory.decodeResource(getResources(),zalnoren.bratenia.cyritro.sleep.R.drawable.img_tracker_alarm_s1);
        }else{
            pickerBitmap = BitmapFactory.decodeResource(getResources(),zalnoren.bratenia.cyritro.sleep.R.drawable.img_tracker_alarm_s1_am_pm);
        }

        pickerBitmapAlt = BitmapFactory.decodeResource(getResources(),zalnoren.bratenia.cyritro.sleep.R.drawable.img_tracker_alarm);
        Log.d(getClass().getSimpleName(), StringDecoder.decode("", "") + iconSize + StringDecoder.decode("", "") + defaultStrokeWidth);
        double preWidth = getWidth();
        // Views narrower than 800 px shrink the default stroke in proportion: width 400 with a
        // default of 40 gives 20.
        if(preWidth < 800){
            defaultStrokeWidth = (int) (( preWidth / 800.0 ) * defaultStrokeWidth);
        }
        strokeWidth = defaultStrokeWidth + iconSize ;
        Log.d(getClass().getSimpleName(), StringDecoder.decode("", "") + preWidth + StringDecoder.decode("", "") + getMeasuredWidth() + StringDecoder.decode("", "") + getWidth());
        // Only the width sets the diameter; the view's height is not taken into account.
        diameter = (int) preWidth;
        innerDiameter = diameter - (strokeWidth * 2);
        int originalWidth = pickerBitmap.getWidth();
        int originalHeight = pickerBitmap.getHeight();
        // A zero bitmap size falls back to the view size, so the scale division below never
        // divides by zero.
        if (originalWidth == 0) {
            originalWidth = getWidth();
        }
        if (originalHeight == 0) {
            originalHeight = getHeight();
        }
        // Target edge is innerDiameter + strokeWidth: 870 + 105 = 975, which scales a 600 px
        // bitmap by 1.625.
        float scale = (float) (innerDiameter + strokeWidth);
        float newWidth = scale / ((float) originalWidth);
        float newHeight = scale / ((float) originalHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth, newHeight);
        // If createBitmap rejects the arguments, the exception is ignored and the unscaled bitmaps
        // stay in place; onDraw still fits them through its destination rectangle.
        try {
            pickerBitmapAlt = Bitmap.createBitmap(pickerBitmapAlt, 0, 0, originalWidth, originalHeight, matrix, true);
            pickerBitmap = Bitmap.createBitmap(pickerBitmap, 0, 0, originalWidth, originalHeight, matrix, true);
        } catch (IllegalArgumentException ignored) {
        }

        //paint initialized
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(false);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(false);
        ringPaint.setColor(ringColor);
        // Alpha 246 of 255 leaves the ring slightly translucent.
        ringPaint.setAlpha(246);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(false);
        arcPaint.setStyle(Paint.Style.STROKE);
        Log.d(getClass().getSimpleName(), StringDecoder.decode("", "") + strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        startDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startDotPaint.setDither(false);
        startDotPaint.setColor(startColor);
        startDotPaint.setStyle(Paint.Style.FILL);

        endDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endDotPaint.setDither(false);
        endDotPaint.setColor(endColor);
        endDotPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(5) ;
        tickPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(.5f);
        textPaint.setTextSize(40f);
        textPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setShadowLayer(4, 2, 4, Color.argb(60,90,90,90));
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(60f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface myCustomFont = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        labelPaint.setTypeface(myCustomFont);
        labelPaint.setDither(true);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        // Handle positions are recomputed now that diameter and strokeWidth are known.
        updateStart();
        updateEnd();
    }
    /**
     * Defaults to true, so the first bitmap and both icons are shown until setAngles says
     * otherwise.
     */
    public boolean useFirstBitmap = true;
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        float touchY = ev.getY();
        // Distance of the touch from the centre, used to ignore touches far outside the ring.
        float distance = (float) Math.sqrt((touchX-centerX)*(touchX-centerX)+(touchY-centerY)*(touchY-centerY));
        // Touches beyond diameter / 2 + strokeWidth go to the default View handling, except UP and
        // CANCEL, which always reach the switch so dragMode is reset and onTouchEnded fires.
        if (distance > diameter/2+strokeWidth && ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 监听触摸位置是否与圆点位置重合
                if (    Math.abs(startX - x) < strokeWidth / 2
                        && Math.abs(startY - y) < strokeWidth / 2) {
                    // The start handle is hit when the touch lies within half a stroke of it on
                    // both axes. On grabbing it, start moves 5 degrees when the gap is over 20,
                    // otherwise end moves 5.
                    dragMode = 1;
                    if (Math.abs(endDegree - startDegree) > 20) {
                        startDegree += 5;
                    } else {
                        endDegree += 5;
                    }
                } else if (    Math.abs(endX - x) < strokeWidth / 2
                        && Math.abs(endY - y) < strokeWidth / 2) {
                    // End handle grabbed with the same square hit box; start is checked first, so
                    // where the boxes overlap the start handle wins.
                    dragMode = 2;
                    if (Math.abs(endDegree - startDegree) > 20) {
                        endDegree -= 5;
                    } else {
                        endDegree += 5;
                    }
                }  else {
                    // Squared distance is compared with squared radii, so no square root is
                    // needed; only the band between the inner and outer diameters can start a
                    // middle drag.
                    double distanceFromCenter = Math.abs((centerX - x) * (centerX - x))
                            + Math.abs((centerY - y) * (centerY - y));
                    // touches outside the ring are not taken as a middle drag
                    if (    distanceFromCenter < (innerDiameter/2) * (innerDiameter/2)
                            || distanceFromCenter > (diameter/2) * (diameter/2)) {  //note: width & height of the circle is the same
                    } else {
                        //y axis + 180 mmmmm
                        double degrees = Math.toDegrees(Math.atan2((centerX - x), (y - centerY))) + 180;
                        // The angle computed above is clockwise from 12 o'clock: a touch right of
                        // centre gives 90, below gives 180, and straight above gives 360.
                        boolean isInArc = false;
                        // When end is past start, the touch must lie strictly between them.
                        if (endAngle > startAngle) {  //not the across 12 o clock pos case
                            if (degrees > startAngle && degrees < endAngle) {
                                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                isInArc = true;
                            }

                            } else if (endAngle < startAngle){
                            if (degrees <= endAngle || degrees >= startAngle) {  // the case where it's across the 0 right ascension
                                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                isInArc = true;
                            }
                            }
                        // Only a touch inside the arc starts a middle drag; otherwise dragMode
                        // stays -1 and later moves change nothing.
                        if (isInArc) {
                            dragMode = 3;
                        }
                    }
                }
                // Saved on every DOWN that reaches this point, so a middle drag measures its first
                // step from the touch-down point.
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts only when both x and y changed, so a purely horizontal or vertical
                // step does not move a single handle.
                boolean hasMoved = x != lastTouchX && y != lastTouchY;
                if (dragMode == 1 && hasMoved) { //start dot
                    // donald is the line through the centre and the start handle in the form ax +
                    // by + c = 0; distance1 is the touch's signed distance from it.
                    float[] donald =
                            {
                                    centerY - startY,
                                    startX - centerX,
                                    startY * centerX - centerY * startX
                            };
                    double distance1 = (donald[0] * x + donald[1] * y + donald[2]) / Math.sqrt(donald[0] * donald[0] + donald[1] * donald[1]);
                    // trump is the perpendicular line through the centre, so atan2 of the two
                    // distances gives the signed angle from the handle to the touch. With centre
                    // (500,500), handle (500,50) and touch (600,100), the distances are 100 and
                    // 400, so about +14 degrees, clockwise.
                    float[] trump = //perpendicular to center line steps:
                            {
                                    donald[1],
                                    -donald[0],
                                    -donald[1] * centerX - centerY * -donald[0]
                            };
                    double distance2 = (trump[0] * x + trump[1] * y + trump[2]) / Math.sqrt(trump[0] * trump[0] + trump[1] * trump[1]);
                    double directionalCos = Math.toDegrees(Math.atan2(distance1, distance2));
                    startDegree += directionalCos;
                    // Wraps the new value into range before the listener sees it.
                    startDegree = (startDegree < 0) ? (startDegree + fullCircle) : (startDegree % fullCircle);
                    if(listener!=null) listener.onStartChanged(startDegree);

                    updateStart();
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + startDegree);
                    String tag = StringDecoder.decode("", "");
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(distance1);
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(distance2);
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(directionalCos);
                    builder.append(StringDecoder.decode("", ""));
                    BuilderAppender.appendFloat(builder, startAngle, "", "");
                    BuilderAppender.appendFloat(builder, startX, "", "");
                    Log.d(tag, builder.append(startY).toString());
                    invalidate();
                    // If start lands less than 60 degrees after end, it jumps to end + 60 and the
                    // gesture becomes a middle drag. With end 100, a start of 130 becomes 160.
                    float cur  = endDegree + 60; // start point too near behind the end point: snap it to end + 60 and drag both
                    if (cur > 360.0f) {
                        cur = cur - 360.0f;
                    }
                    // End is below 60, so start in the range end < start <= end + 60 snaps; with
                    // end 20 that is the range 20 to 80.
                    if( endDegree - 60.0f < 0 ) { // special case with degrees around 0º/360º
                        if( startDegree <= cur && startDegree > endDegree ){
                            lastTouchX = x;
                            lastTouchY = y;
                            startDegree = cur;
                            dragMode = 3;
                        }
                    } else if( startDegree < cur  && startDegree > endDegree ) {
                        lastTouchX = x;
                        lastTouchY = y;
                        startDegree = cur;
                        dragMode = 3;
                    } else if( startDegree < cur  && cur < 60.0f ) { //another threshold special case
                        lastTouchX = x;
                        lastTouchY = y;
                        startDegree = cur;
                        dragMode = 3;
                    }

                    // This second check runs only when the first did not snap. A start within 15
                    // degrees before end is pinned to end - 15, and the listener receives that
                    // value.
                    if (dragMode != 3) {
                        cur  = endDegree - 15; // attach startpoint to endpoint if to near
                        if (cur >= 0) {
                            if (startDegree >= cur && startDegree < endDegree) {
                                lastTouchX = x;
                                lastTouchY = y;
                                dragMode = 3;
                                startDegree = cur;
                                if(listener!=null) listener.onStartChanged(cur);
                            }
                        } else {
                            // End is below 15, so the limit wraps: with end 10 the limit is 355,
                            // and any start of 355 or more is pinned there.
                            cur += 360.0f;
                            if (startDegree >= cur) {
                                lastTouchX = x;
                                lastTouchY = y;
                                startDegree = cur;
                                dragMode = 3;
                                if(listener!=null) listener.onStartChanged(cur);
                            }
                        }
                    }
                }
                // 监听拖拽动作
                else if (dragMode == 2 && hasMoved) {
                    // Same signed-angle construction as for the start handle, measured from the
                    // end handle's radius.
                    float[] eq1 =
                            {
                                    centerY - endY,
                                    endX - centerX,
                                    endY * centerX - centerY * endX
                            };
                    double distance1 = (eq1[0] * x + eq1[1] * y + eq1[2]) / Math.sqrt(eq1[0] * eq1[0] + eq1[1] * eq1[1]);
                    float[] eq2 = //perpendicular to center line from endpoint:
                            {
                                    eq1[1],
                                    -eq1[0],
                                    -eq1[1] * centerX - centerY * -eq1[0]
                            };
                    double distance2 = (eq2[0] * x + eq2[1] * y + eq2[2]) / Math.sqrt(eq2[0] * eq2[0] + eq2[1] * eq2[1]);
                    double diffDeg = Math.toDegrees(Math.atan2(distance1, distance2));
                    // Flooring keeps end on whole-degree steps: 0.7 gives 0, while -0.3 gives -1.
                    double flooredDeg = Math.floor(diffDeg);
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + flooredDeg);
                    endDegree += flooredDeg;
                    // Wraps the new end into range before the listener is told.
                    endDegree = (endDegree < 0) ? (endDegree + fullCircle) : (endDegree % fullCircle);
                    if(listener!=null) listener.onEndChanged(endDegree);

                    updateEnd();
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + endDegree);
                    String tag = StringDecoder.decode("", "");
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(distance1);
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(distance2);
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(diffDeg);
                    builder.append(StringDecoder.decode("", ""));
                    BuilderAppender.appendFloat(builder, endAngle, "", "");
                    BuilderAppender.appendFloat(builder, endX, "", "");
                    Log.d(tag, builder.append(endY).toString());
                    invalidate();
                    //check threshold..
                    float cur = startDegree - 60;  // end point too near before the start point: snap it to start - 60 and drag both
                    if (cur < 0) {
                        cur += 360.0f;
                    }
                    // When start is 60 or less, start - 60 has wrapped, so any end at or past the
                    // wrapped limit snaps; with start 40 that means 340 and above.
                    if (startDegree > 60) {
                        if (endDegree > cur && endDegree < startDegree) {
                            lastTouchX = x;
                            lastTouchY = y;
                            endDegree = cur;
                            dragMode = 3;
                        }
                    } else if (endDegree >= cur) {
                        lastTouchX = x;
                        lastTouchY = y;
                        endDegree = cur;
                        dragMode = 3;
                    }

                    // This check runs only when the first did not snap. An end within 15 degrees
                    // after start is pinned to start + 15: with start 100, an end of 110 becomes
                    // 115.
                    if (dragMode != 3) {
                        cur = startDegree + 15; // attach endpoint to startpoint if to near
                        if(endDegree <= cur && endDegree > startDegree) {
                            if (listener != null) listener.onEndChanged(cur);
                            endDegree = cur;
                            lastTouchX = x;
                            lastTouchY = y;
                            dragMode = 3;
                        }
                    }
                }
                // 中间拖拽动作
                else if (dragMode == 3) {
                    // Here the reference is the previous touch, not a handle, so the angle is the
                    // rotation since the last event; adding it to both degrees keeps the gap
                    // between them.
                    float[] donald = {
                            centerY - lastTouchY,
                            lastTouchX - centerX,
                            lastTouchY * centerX - centerY * lastTouchX
                    };
                    double distance1 = (donald[0] * x + donald[1] * y + donald[2]) / Math.sqrt(donald[0] * donald[0] + donald[1] * donald[1]);
                    float[] trump = //perpendicular to center line steps:
                            {
                                    donald[1],
                                    -donald[0],
                                    -donald[1] * centerX - centerY * -donald[0]
                            };
                    double distance2 = (trump[0] * x + trump[1] * y + trump[2]) / Math.sqrt(trump[0] * trump[0] + trump[1] * trump[1]);
                    double directionalCos = Math.toDegrees(Math.atan2(distance1, distance2));
                    // The same delta is added to start and end, and each is wrapped on its own, so
                    // the gap is kept across 0 as well.
                    startDegree += directionalCos;
                    startDegree = (startDegree < 0) ? (startDegree + fullCircle) : (startDegree % fullCircle);
                    endDegree += directionalCos;
                    endDegree = (endDegree < 0) ? (endDegree + fullCircle) : (endDegree % fullCircle);
                    // Both new values go to the listener in one call.
                    if(listener!=null) listener.onBothChanged(startDegree, endDegree);

                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + dragMode + StringDecoder.decode("", "") + directionalCos + StringDecoder.decode("", "") + endDegree);
                    updateStart();
                    updateEnd();
                    // Updating the reference each step makes the rotation build up step by step
                    // instead of being measured from the touch-down point.
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends any drag, so moves after the gesture change nothing until the next
                // ACTION_DOWN.
                dragMode = -1;
                if(listener!=null) {
                    listener.onTouchEnded();
                }
                break;
        }
        // Every event that reaches the switch is consumed, so the view receives the rest of the
        // gesture.
        return true;
    }

    /**
     * Timerchange listener
     * @param l listener implementation
     */
    public void setOnTimerChangeListener(TimerChangeListener l) {
        // Only the first listener is kept; later calls are ignored. The kept listener receives the
        // current startDegree at once through onInit.
        if(listener==null){
            listener = l;
            listener.onInit(startDegree);
        }
    }
}
