/*
 * Draws a scrollable horizontal or vertical scale of ticks and labels and turns drags and flings
 * into a selected value. Movement is kept as a pixel offset, currPointOffset, from the tick of
 * minValue to the point under the view's center. onTouchEvent and computeScroll turn finger or
 * Scroller positions into scrollDelta, moveByScrollDelta applies and clamps it, and
 * snapToNearestValue settles it on a tick. Each of these steps converts the offset back to
 * selectedValue and, on a change, notifyValueChanged writes the value into a bound text and may
 * vibrate. onDraw reads the same offset to place ticks, labels, the target band and an optional
 * gradient.
 */
package androidx.appcompat.widget.rulerview

import Ad.Rounding
import Bd.ObservableDelegate
import Ed.MathUtils
import L1.TypedValueCache
import Of.VibratorHelper
import T4.ValueChangedHandler
import We.ValueBinding
import jg.ScaleBinding
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import zalnoren.bratenia.cyritro.sleep.R

/**
 * Displays a horizontal or vertical scale, where you can choose a value through scrolling.
 */
class RulerView(context: Context, attr: AttributeSet?) : View(context, attr, 0) {
    /**
     * There are always two modes, horizontal and vertical. To distinguish by the orientation,
     * true is horizontal layout, false is vertical layout.
     */
    var isHorizontal: Boolean by ObservableDelegate<Boolean>()
        /**
         * Fixed at construction from the orientation attribute: 0 gives horizontal, any other
         * value gives vertical.
         */
        private set

    // true draws the ticks at the bottom and the text at the top of a horizontal scale
    private var inverted = true
    /**
     * Value under the center of the view; moveByScrollDelta, snapToNearestValue and setValue keep
     * it in step with currPointOffset.
     */
    private var selectedValue = 100.0f
    /**
     * Upper end of the drawn scale; with minValue it fixes the tick count, and its text sets the
     * measured width of a vertical scale.
     */
    private var maxValue = 200.0f

    // Convenience data
    private val tickRect = RectF()

    /**
     * Limits the user can scroll to; init sets them from minValue and maxValue and then widens
     * them to whole numbers when each tick is a whole value.
     */
    private var maxSelectableValue = 200.0f
    private var minSelectableValue = 0.0f
    /**
     * Negative means no target; onDraw marks the band to the target only when this is zero or
     * more.
     */
    private var targetValue = -1.0f
    /**
     * Also the fill color of targetPaint, which draws the target band.
     */
    private var highlightColor: Int = context.resources.getColor(2131099779)

    /**
     * Value span of one long-tick interval: the per-tick attribute times ticksPerValue. For
     * example, 0.5 per tick with 10 ticks gives 5, so each tick is 0.5 apart.
     */
    private var perValue: Float by ObservableDelegate<Float>()
    /**
     * Number of ticks in one long-tick interval; middle ticks fall every ticksPerValue / 2 ticks.
     */
    private var ticksPerValue = 10

    // Corresponds to XML attributes

    private var tickSpacing = 18.0f
    /**
     * Tick thickness in pixels and the stroke width of tickPaint; tickSpacing includes it.
     */
    private var lineWidth = 6.0f
    private var shortTickLength = 48.0f
    private var middleTickLength = 60.0f
    private var longTickLength = 90.0f

    /**
     * Short and middle ticks use shortTickColor; long ticks use longTickColor.
     */
    private var shortTickColor = Color.GRAY
    private var longTickColor = Color.GRAY

    private var textColor = Color.BLACK
    /**
     * Gap between tick and label, and part of the measured size in both layouts.
     */
    private var textPadding = 30.0f
    private var textSize = 30.0f

    /**
     * Added to the tick index before the long and middle tick tests, so long ticks can fall on
     * round values when minValue is not one; see init.
     */
    private var startOffset: Int by ObservableDelegate<Int>()

    //Scroller, used to slide on Scale
    private val scroller = Scroller(context)

    // Used for calculating velocity
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    // Paint objects

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * When true, ticks and labels fade with the square of their distance from the center.
     */
    private val fadeEdges: Boolean
    private val orientation: Int
    /**
     * Corner radius of the rounded rectangle drawn for each tick.
     */
    private val tickRadius: Float
    /**
     * Value of tick index 0; every offset is measured from this tick.
     */
    private val minValue: Float

    // Minimum fling velocity
    private val minFlingVelocity: Int

    // Total number of ticks on the scale
    private val visibleTickCount: Int

    // Update the view data to the position offset, used in conjunction with the scroller

    private val minOptionalOffset: Float
    /**
     * Offsets of minSelectableValue and maxSelectableValue; both moveByScrollDelta and
     * snapToNearestValue clamp currPointOffset between them.
     */
    private val maxOptionalOffset: Float
    /**
     * Pixels from the minValue tick to the point under the center; value 100, minValue 0, one
     * value per tick and 24 px spacing give 2400.
     */
    private var currPointOffset = 0f
    /**
     * Offset after the previous moveByScrollDelta, used to tell whether a clamp moved the scale
     * before a stop is reported.
     */
    private var previousCurrPointOffset = 0f

    /**
     * Last finger coordinate, or the last Scroller position during a fling; snapToNearestValue
     * resets it to 0 because every fling starts at 0.
     */
    private var lastScrollPosition = 0
    /**
     * Pixels still to add to currPointOffset; a positive value moves toward higher values.
     */
    private var scrollDelta = 0

    // height of text
    private var textHeight = 0

    /**
     * Colors for an optional gradient drawn over the scale; shadowDrawable is rebuilt from them in
     * setShadowColors.
     */
    private var shadowColors: IntArray? = null
    private var shadowDrawable: GradientDrawable? = null

    /**
     * When null, getFormatter falls back to IntegerFormatter.
     */
    private var scaleValueFormatter: ScaleValueFormatter? = null
    /**
     * Read only by notifyValueChanged, which casts it to ValueChangedHandler.
     */
    private var onValueChangedListener: OnValueChangedListener? = null
    private var onScrollListener: OnScrollListener? = null

    /**
     * Reads the styled attributes, derives the tick count and offsets from the value range, then
     * sets up the paints; minValue, the offsets and the tick count are vals, so they stay fixed
     * after construction.
     */
    init {
        val array = context.obtainStyledAttributes(attr, R.styleable.RulerView)
        fadeEdges = array.getBoolean(1, false)
        orientation = array.getInteger(13, 0)
        isHorizontal = orientation == 0
        inverted = array.getInteger(19, 0) == 0
        tickRadius = array.getDimension(4, 0.0f)
        lineWidth = array.getDimension(7, 6.0f)
        // The spacing between two ticks includes the tick width
        tickSpacing = array.getDimension(6, 18.0f) + lineWidth
        longTickLength = array.getDimension(9, 90.0f)
        middleTickLength = array.getDimension(11, 60.0f)
        shortTickLength = array.getDimension(5, 48.0f)
        shortTickColor = array.getColor(3, Color.GRAY)
        longTickColor = array.getColor(8, Color.GRAY)
        textSize = array.getDimension(20, 30.0f)
        textColor = array.getColor(17, Color.BLACK)
        setHighlightColor(array.getColor(2, highlightColor))
        textPadding = array.getDimension(18, 30.0f)
        selectedValue = array.getFloat(16, selectedValue)
        minValue = array.getFloat(12, 0.0f)
        maxValue = array.getFloat(10, 200.0f)
        minSelectableValue = minValue
        maxSelectableValue = maxValue
        ticksPerValue = array.getInt(15, 10)
        // Must come after ticksPerValue, which it multiplies.
        perValue = array.getFloat(14, 1.0f) * ticksPerValue
        minFlingVelocity = ViewConfiguration.get(this.context).scaledMinimumFlingVelocity

        // Prefer a font resource, otherwise fall back to a font family name
        run loadTypeface@{
            try {
                val resourceId = array.getResourceId(0, -1)
                if (resourceId != -1) {
                    // The !! turns a null font into an exception that is caught below, so the
                    // family-name lookup runs next.
                    val typeface = TypedValueCache.getFont(resourceId, this.context)!!
                    textPaint.typeface = typeface
                    return@loadTypeface
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Reads the same attribute index as a string, for a font family given as text.
                val familyName = array.getString(0)
                if (familyName != null) {
                    textPaint.typeface = Typeface.create(familyName, Typeface.NORMAL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Recycled only after both typeface lookups, which still read from the array.
        array.recycle()

        // With whole values per tick, the selectable range is widened to whole values
        val valuePerTick = perValue / ticksPerValue
        // Example: perValue 10 and ticksPerValue 10 give 1 per tick, so a minimum of 2.5 becomes 2
        // and a maximum of 197.5 becomes 198.
        if (valuePerTick % 1 == 0.0f) {
            if (minSelectableValue % 1 != 0.0f) {
                minSelectableValue = floor(minSelectableValue)
            }
            if (maxSelectableValue % 1 != 0.0f) {
                maxSelectableValue = ceil(maxSelectableValue)
            }
        }

        val minTickValue = minValue * ticksPerValue
        // Defaults of 0 to 200 at one value per tick give (2000 - 0) / 10 + 1 = 201 ticks,
        // counting both end ticks.
        visibleTickCount = ((maxValue * ticksPerValue - minTickValue) / perValue).toInt() + 1
        // Number of ticks from minValue times the spacing, because perValue / ticksPerValue is the
        // value of one tick.
        minOptionalOffset = (minSelectableValue - minValue) / perValue * tickSpacing * ticksPerValue
        maxOptionalOffset = (maxSelectableValue - minValue) / perValue * tickSpacing * ticksPerValue
        // Example: minValue 5, perValue 10 and ticksPerValue 10 give 50 % 100 = 50, divided down
        // to 5, so (i + 5) % 10 puts the first long tick at i = 5, value 10.
        startOffset = (minTickValue % (perValue * ticksPerValue)).toInt()
        if (startOffset >= ticksPerValue) {
            startOffset /= ticksPerValue
        }
        // Same formula as the limits, so the start value is placed under the center.
        currPointOffset = (selectedValue - minValue) / perValue * tickSpacing * ticksPerValue

        textPaint.textSize = textSize
        textPaint.color = textColor
        tickPaint.strokeWidth = lineWidth
        targetPaint.color = highlightColor
        // Horizontal labels are centered on their tick; vertical labels end at the x given to
        // drawText, to the left of the tick.
        if (isHorizontal) {
            textPaint.textAlign = Paint.Align.CENTER
        } else {
            textPaint.textAlign = Paint.Align.RIGHT
        }

        val textRect = Rect()
        // The height of one digit serves as the label height for measuring and placing text.
        textPaint.getTextBounds("8", 0, 1, textRect)
        textHeight = textRect.height()

        // Builds the same gradient as setShadowColors, oriented along the scale.
        val colors = shadowColors
        shadowDrawable = if (colors == null) {
            null
        } else {
            GradientDrawable(
                if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            )
        }
    }

    /**
     * Move currPointOffset by the scroll delta, and calibrate the valid range of the data if necessary
     */
    fun moveByScrollDelta() {
        // The delta is consumed before clamping, so a repeated call does not apply it twice.
        currPointOffset += scrollDelta
        scrollDelta = 0

        val scrollStopped: Boolean

        // At either end the fling stops. scrollStopped is true only if this clamp moved the scale
        // from where the previous call left it, so pushing against an end keeps reporting nothing
        // new.
        if (currPointOffset >= maxOptionalOffset) {
            currPointOffset = maxOptionalOffset
            scrollDelta = 0
            scroller.forceFinished(true)
            scrollStopped = previousCurrPointOffset != currPointOffset
        } else if (currPointOffset <= minOptionalOffset) {
            currPointOffset = minOptionalOffset
            scrollDelta = 0
            scroller.forceFinished(true)
            scrollStopped = previousCurrPointOffset != currPointOffset
        } else {
            scrollStopped = false
        }

        previousCurrPointOffset = currPointOffset

        // Example with 24 px spacing, one value per tick and minValue 0: offset 2410 gives tick
        // index 100.4 for Rounding.round, and a result of 100 maps to 100 * 10 / 10 + 0 = 100.
        val newValue = Rounding.round(previousCurrPointOffset / tickSpacing) * perValue / ticksPerValue + minValue

        // Listeners fire only on a changed value, with animated true, so a user scroll gets haptic
        // feedback.
        if (selectedValue != newValue) {
            selectedValue = newValue
            notifyValueChanged(true)
        }

        // The redraw also makes the framework call computeScroll again, which keeps a running
        // fling moving.
        postInvalidate()

        if (scrollStopped) {
            onScrollListener?.onScrollStopped()
        }
    }

    /**
     * When the finger leaves the scale view, this method automatically aligns
     * the scale value to the nearest tick
     */
    fun snapToNearestValue() {
        // Unlike moveByScrollDelta, this does not stop the Scroller; onTouchEvent may start a
        // fling right after calling it.
        currPointOffset += scrollDelta

        if (currPointOffset <= minOptionalOffset) {
            currPointOffset = minOptionalOffset
        } else if (currPointOffset >= maxOptionalOffset) {
            currPointOffset = maxOptionalOffset
        }

        // Reset to 0 to match the start position of the fling that onTouchEvent may start next.
        lastScrollPosition = 0
        scrollDelta = 0

        val newValue = Rounding.round(currPointOffset / tickSpacing) * perValue / ticksPerValue + minValue

        val valueUnchanged = newValue == selectedValue

        selectedValue = newValue
        // The offset is re-derived from the rounded value so the scale rests exactly on a tick;
        // 2410 px at 24 px per tick with a rounded index of 100 becomes 2400.
        currPointOffset = (selectedValue - minValue) * ticksPerValue / perValue * tickSpacing

        postInvalidate()

        if (!valueUnchanged) {
            notifyValueChanged(true)
        }
    }

    /**
     * Called by the framework while drawing. During a fling it turns the Scroller position into
     * scrollDelta for moveByScrollDelta, whose postInvalidate schedules the next call.
     */
    override fun computeScroll() {
        super.computeScroll()

        // If the scroller is sliding, and it is still sliding, update scrollDelta
        if (scroller.computeScrollOffset()) {
            if (isHorizontal) { // Horizontal layout
                if (scroller.currX != scroller.finalX) { // Scroll not over
                    val newRawX = scroller.currX

                    // lastScrollPosition holds the previous Scroller x, so the difference is the
                    // step since the last frame; a rightward fling raises currX and lowers the
                    // value, the same as a rightward drag.
                    scrollDelta = lastScrollPosition - newRawX
                    moveByScrollDelta()
                    lastScrollPosition = newRawX
                } else {
                    // At the final position the scale is settled on a tick before the stop is
                    // reported.
                    snapToNearestValue()
                    onScrollListener?.onScrollStopped()
                }
            } else { // Vertical layout
                if (scroller.currY != scroller.finalY) {
                    // currY is negated so that lastScrollPosition - newRawY follows the vertical
                    // drag rule of curr - last.
                    val newRawY = -scroller.currY

                    scrollDelta = lastScrollPosition - newRawY
                    moveByScrollDelta()
                    lastScrollPosition = newRawY
                } else {
                    snapToNearestValue()
                    onScrollListener?.onScrollStopped()
                }
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // When the finger slides within the scale view, the scale view fully captures the motion event and no longer
        // lets its parent view intercept it.
        (parent as ViewGroup?)?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Notify the value change listener; a change made by the user also gives a short vibration
     */
    fun notifyValueChanged(animated: Boolean) {
        // Does nothing when no listener is set.
        val listener = onValueChangedListener
        if (listener != null) {
            val value = selectedValue
            // The listener is used as a ValueChangedHandler to reach its context and ScaleBinding,
            // and the value is written directly into that binding.
            val handler = listener as ValueChangedHandler
            val context = handler.context as Context
            val binding = handler.binding as ScaleBinding
            if (animated) {
                try {
                    val applicationContext = context.applicationContext
                    val vibrator: Vibrator = VibratorHelper.getVibrator(applicationContext)
                    // elapsedRealtime is monotonic, so changes to the wall clock do not affect the
                    // 50 ms check.
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Vibrate at most once every 50 ms
                    if (elapsedRealtime - VibratorHelper.lastVibrateTime > 50L) {
                        // The time of the last vibration is stored on VibratorHelper, not on this
                        // view.
                        VibratorHelper.lastVibrateTime = elapsedRealtime
                        vibrator.vibrate(VibrationEffect.createOneShot(15L, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                } catch (e: Throwable) {
                    // Vibration errors are ignored so that the text update below still runs.
                    e.message
                }
            }
            val valueBinding: ValueBinding = binding.valueBinding
            // Exactly 0 shows the snooze_off string and hides the unit; any other value shows its
            // integer part, so 12.7 shows as 12.
            if (value == 0.0f) {
                valueBinding.valueText.text = context.getString(R.string.snooze_off)
                valueBinding.unitView.visibility = View.GONE
            } else {
                valueBinding.unitView.visibility = View.VISIBLE
                valueBinding.valueText.text = value.toInt().toString()
            }
        }
    }

    /**
     * Get the maximum scale value
     */
    fun getMaxValue(): Float {
        return maxValue
    }

    /**
     * Get the minimum scale value
     */
    fun getMinValue(): Float {
        return minValue
    }

    fun getHighlightColor(): Int {
        return highlightColor
    }

    fun setHighlightColor(color: Int) {
        this.highlightColor = color
        // targetPaint fills the target band in onDraw.
        targetPaint.color = color
        invalidate()
    }

    /**
     * Set the target arrival value
     *
     */
    fun setTargetValue(targetValue: Float) {
        // No redraw is requested here; the band changes on the next draw.
        this.targetValue = targetValue
    }

    /**
     * Get current scale value
     */
    fun getSelectedValue(): Float {
        return selectedValue
    }

    /**
     * Get the target arrival value
     */
    fun getTargetValue(): Float {
        return targetValue
    }

    /**
     * Set current scale value
     *
     */
    fun setValue(value: Float) {
        // The value is clamped to the selectable range but not rounded to a tick, so with one
        // value per tick 12.5 lands halfway between two ticks.
        selectedValue = MathUtils.clamp(value, minSelectableValue, maxSelectableValue)

        if (!scroller.isFinished) {
            // Stops any fling so that computeScroll does not move the scale away from the new
            // value.
            scroller.forceFinished(true)
        }

        currPointOffset = (selectedValue - minValue) / perValue * tickSpacing * ticksPerValue
        invalidate()

        // animated is false, so the bound text updates without a vibration.
        notifyValueChanged(false)
    }

    /**
     * Get the starting position of the scale value
     */
    fun getMinOptionalOffset(): Float {
        return minOptionalOffset
    }

    /**
     * Get the end position of the scale
     */
    fun getMaxOptionalOffset(): Float {
        return maxOptionalOffset
    }

    /**
     * The current scale position
     */
    fun getCurrPointOffset(): Float {
        return currPointOffset
    }

    fun getShadowColors(): IntArray? {
        return shadowColors
    }

    /**
     * Passing null removes the gradient; otherwise it runs left to right on a horizontal scale and
     * top to bottom on a vertical one.
     */
    fun setShadowColors(colors: IntArray?) {
        this.shadowColors = colors

        shadowDrawable = if (colors == null) {
            null
        } else {
            val orientation = if (isHorizontal) {
                GradientDrawable.Orientation.LEFT_RIGHT
            } else {
                GradientDrawable.Orientation.TOP_BOTTOM
            }

            colors.let { GradientDrawable(orientation, it) }
        }
    }

    fun setOnValueChangedListener(onValueChangedListener: OnValueChangedListener?) {
        this.onValueChangedListener = onValueChangedListener
    }

    fun setOnScrollListener(onScrollListener: OnScrollListener?) {
        this.onScrollListener = onScrollListener
    }

    fun setScaleValueFormatter(scaleValueFormatter: ScaleValueFormatter?) {
        this.scaleValueFormatter = scaleValueFormatter
    }

    /**
     * textHeight is recomputed because onMeasure and label placement depend on it.
     */
    fun setTextTypeFace(typeFace: Typeface) {
        textPaint.typeface = typeFace
        val textRect = Rect()
        textPaint.getTextBounds("8", 0, 1, textRect)
        textHeight = textRect.height()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In a horizontal layout without a fixed height, the height is the long tick length plus the padding and the text height
        val heightSize = if (isHorizontal && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            // With default lengths of 90 and 30, this is 120 plus the digit height, rounded up.
            ceil(longTickLength + textPadding + textHeight).toInt()
        } else {
            View.MeasureSpec.getSize(heightMeasureSpec)
        }

        // In a vertical layout without a fixed width, the width is the width of the maximum value text
        // plus the long tick length and the padding
        val widthSize = if (!isHorizontal && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            // maxValue.toString() includes the decimal part, so 200 is measured as "200.0".
            ceil(textPaint.measureText(maxValue.toString()) + (longTickLength + textPadding)).toInt()
        } else {
            View.MeasureSpec.getSize(widthMeasureSpec)
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The gradient always covers the whole view.
        shadowDrawable?.setBounds(0, 0, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fields are copied to locals once, before the tick loops.
        val isHorizontal = this.isHorizontal
        val textPaint = this.textPaint
        val tickRadius = this.tickRadius
        val tickRect = this.tickRect
        val lineWidth = this.lineWidth
        val fadeEdges = this.fadeEdges
        val shortTickLength = this.shortTickLength
        val middleTickLength = this.middleTickLength
        val shortTickColor = this.shortTickColor
        val longTickColor = this.longTickColor
        val tickPaint = this.tickPaint
        val ticksPerValue = this.ticksPerValue
        val tickSpacing = this.tickSpacing
        val longTickLength = this.longTickLength
        val minValue = this.minValue
        // Carries each tick's fade over to that tick's label.
        var alpha = 0

        // Determine if it is a horizontal layout
        if (isHorizontal) {
            val centerH = width / 2 // Viewport center
            val inverted = this.inverted

            for (i in 0 until visibleTickCount) {
                val center = centerH.toFloat()
                // Tick i sits i * tickSpacing from the minValue tick, shifted so the offset lands
                // at the center: width 1080, offset 2400 and i = 100 give x = 540.
                val drawXPos = i * tickSpacing + (center - currPointOffset)

                // Only ticks inside the view are drawn.
                if (drawXPos < 0 || drawXPos > width) continue

                val tickHeight: Float
                if ((i + startOffset) % ticksPerValue == 0) { // Long tick
                    tickPaint.color = longTickColor
                    tickHeight = longTickLength
                } else if ((i + startOffset) % (ticksPerValue / 2) == 0) { // Middle tick
                    tickPaint.color = shortTickColor
                    tickHeight = middleTickLength
                } else { // Default short ticks
                    tickPaint.color = shortTickColor
                    tickHeight = shortTickLength
                }

                // Ticks fade out towards the edges
                if (fadeEdges) {
                    // fade is 1 at the center and 0 at the edges, then squared: at x 270 with
                    // center 540, fade is 0.5 and alpha is 63.
                    val fade = 1 - abs(drawXPos - center) / center
                    alpha = (255 * fade * fade).toInt()
                    tickPaint.alpha = alpha
                }

                // Inverted ticks grow up from the bottom edge; otherwise every tick ends at y =
                // longTickLength.
                if (inverted) {
                    val halfWidth = lineWidth / 2
                    tickRect.set(drawXPos - halfWidth, height - tickHeight, halfWidth + drawXPos, height.toFloat())
                } else {
                    val halfWidth = lineWidth / 2
                    tickRect.set(drawXPos - halfWidth, longTickLength - tickHeight, halfWidth + drawXPos, longTickLength)
                }

                canvas.drawRoundRect(tickRect, tickRadius, tickRadius, tickPaint)

                // text for the long ticks
                if ((i + startOffset) % ticksPerValue == 0) {
                    // In inverted mode this text is parsed back as a number, and a label that is
                    // not numeric is always drawn.
                    val drawText = getFormatter().format(perValue * i / ticksPerValue + minValue)
                    if (fadeEdges) {
                        textPaint.alpha = alpha
                    }

                    //  Filtering out current value
                    if (!inverted || drawText.toFloatOrNull() != selectedValue) {
                        if (inverted) {
                            // Inverted labels sit at the top with the digit height as baseline;
                            // otherwise the baseline is the bottom edge.
                            canvas.drawText(drawText, drawXPos, textHeight.toFloat(), textPaint)
                        } else {
                            canvas.drawText(drawText, drawXPos, height.toFloat(), textPaint)
                        }
                    }
                }
            }

            // If the target value exists, the range between the current value and the target value is marked
            if (targetValue >= 0) {
                // Uses the unrounded offset, so during a drag the band follows the scale between
                // ticks.
                val currentSelectedValue = currPointOffset / tickSpacing * perValue / ticksPerValue + minValue
                val targetValue = this.targetValue
                if (targetValue != currentSelectedValue) {
                    val centerX = centerH.toFloat()
                    // With perValue 10, 24 px spacing, current 100 and target 90, tmpX = 540 - 10
                    // * 10 / 10 * 24 = 300, so the band spans 300 to 540.
                    val tmpX = centerX - (currentSelectedValue - targetValue) * 10 / perValue * tickSpacing
                    if (inverted) {
                        // The band is drawn after the ticks, over them, in the same strip the
                        // ticks use.
                        canvas.drawRect(min(centerX, tmpX), height - longTickLength, max(centerX, tmpX), height.toFloat(), targetPaint)
                    } else {
                        canvas.drawRect(min(centerX, tmpX), 0.0f, max(centerX, tmpX), this.longTickLength, targetPaint)
                    }
                }
            }

            // draw shadows
            shadowDrawable?.draw(canvas)
            return
        }

        // In a vertical layout
        val center = height / 2

        for (i in 0 until visibleTickCount) {
            val centerV = center.toFloat()
            // Higher indices are drawn higher up: the point at currPointOffset lands at the
            // vertical center, and tick i sits i * tickSpacing above the minValue tick.
            val drawYPos = currPointOffset + centerV - i * tickSpacing

            if (drawYPos < 0 || drawYPos > height) continue

            val tickHeight: Float
            if ((startOffset + i) % ticksPerValue == 0) {
                tickPaint.color = longTickColor
                tickHeight = longTickLength
            } else if ((startOffset + i) % (ticksPerValue / 2) == 0) {
                tickPaint.color = shortTickColor
                tickHeight = middleTickLength
            } else {
                tickPaint.color = shortTickColor
                tickHeight = shortTickLength
            }

            if (fadeEdges) {
                val fade = 1 - abs(drawYPos - centerV) / centerV
                alpha = (255 * fade * fade).toInt()
                tickPaint.alpha = alpha
            }

            // Ticks are aligned to the right edge and grow leftward by their length.
            val left = width - tickHeight
            val halfWidth = lineWidth / 2
            tickRect.set(left, drawYPos - halfWidth, width.toFloat(), halfWidth + drawYPos)
            canvas.drawRoundRect(tickRect, tickRadius, tickRadius, tickPaint)

            if ((i + startOffset) % ticksPerValue == 0) {
                val drawText = getFormatter().format(i * perValue / ticksPerValue + minValue)

                if (fadeEdges) {
                    textPaint.alpha = alpha
                }

                // Right-aligned textPadding left of where this tick starts, with the baseline one
                // digit height below the tick line.
                canvas.drawText(
                    drawText,
                    width - tickHeight - textPadding,
                    drawYPos + textHeight,
                    textPaint
                )
            }
        }

        // draw shadows
        shadowDrawable?.draw(canvas)
    }

    /**
     * A drag moves the scale directly. On release the scale settles on a tick and, above the
     * minimum fling velocity, a Scroller fling starts that computeScroll plays out.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Only the coordinate along the scale is used.
        val curr = if (isHorizontal) event.x.toInt() else event.y.toInt()

        // Record the motion event for the velocity
        velocityTracker.addMovement(event)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling so that the finger takes over.
                scroller.forceFinished(true)
                lastScrollPosition = curr
                scrollDelta = 0
                lastScrollPosition = curr
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isHorizontal) {
                    // Dragging right gives a negative delta, which lowers the value; in the
                    // vertical layout dragging down raises it.
                    scrollDelta = lastScrollPosition - curr
                } else {
                    scrollDelta = curr - lastScrollPosition
                }
                moveByScrollDelta()
                lastScrollPosition = curr
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Settles first: this resets lastScrollPosition to 0, the start point of the fling
                // below, and posts the redraw that starts computeScroll.
                snapToNearestValue()
                // Capture parameters for inertial sliding
                velocityTracker.computeCurrentVelocity(500)

                // Velocity is in pixels per 500 ms, as requested from computeCurrentVelocity, and
                // only its size is compared with minFlingVelocity.
                if (isHorizontal) {
                    val velocity = velocityTracker.xVelocity
                    if (abs(velocity) > minFlingVelocity) {
                        // An unbounded fling along x only; computeScroll settles the scale on a
                        // tick when currX reaches finalX.
                        scroller.fling(
                            0, 0,
                            velocity.toInt(), 0,
                            Int.MIN_VALUE, Int.MAX_VALUE,
                            0, 0
                        )
                    } else {
                        // Without a fling the scale has already settled, so the stop is reported
                        // now.
                        onScrollListener?.onScrollStopped()
                    }
                } else {
                    val velocity = velocityTracker.yVelocity
                    if (abs(velocity) > minFlingVelocity) {
                        scroller.fling(
                            0, 0,
                            0, velocity.toInt(),
                            0, 0,
                            Int.MIN_VALUE, Int.MAX_VALUE
                        )
                    } else {
                        onScrollListener?.onScrollStopped()
                    }
                }
                return false
            }
            else -> {
                // Other actions only move the reference point, so the next ACTION_MOVE measures
                // from here.
                lastScrollPosition = curr
                return true
            }
        }
    }

    private fun getFormatter(): ScaleValueFormatter {
        // Creates a new IntegerFormatter on each call when no formatter is set.
        return if (scaleValueFormatter != null) {
            scaleValueFormatter as ScaleValueFormatter
        } else IntegerFormatter()
    }

    inner class IntegerFormatter : ScaleValueFormatter {
        /**
         * toInt truncates toward zero: 12.7 gives "12" and -3.5 gives "-3".
         */
        override fun format(value: Float): String {
            return value.toInt().toString()
        }
    }

    /**
     * Supplies the label text for long ticks; set through setScaleValueFormatter.
     */
    interface ScaleValueFormatter {
        fun format(value: Float): String
    }

    /**
     * Has no methods; notifyValueChanged uses it only after casting it to ValueChangedHandler.
     */
    interface OnValueChangedListener

    interface OnScrollListener {
        /**
         * Called when the scale comes to rest after a drag, after a fling, or on a clamp at either
         * end.
         */
        fun onScrollStopped()
    }
}
