/*
 * Draws a row of vertical bars from an amplitude series as a waveform and recolors the leading
 * share of bars to show playback progress. It can also draw a thumb that the user drags to seek.
 * Wave data comes from a JSON number array through setWaveData, or from a built-in 60-value
 * default; normalizeWaveData shifts the values and records waveScale, which onDraw uses to fit bar
 * heights into half of the usable height. onMeasure derives barSpacing, barMaxHeight and the bar
 * stroke width from the measured size and barCount, so it must run before anything is drawn.
 * Progress on a 0–100 scale arrives from updateProgress, which throttles redraws according to
 * renderMode, and from touch drags, which report the new value to the listener; RTL layouts mirror
 * bars and thumb from the right edge.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import recording.ObserveStateCollector4
import config.SyncGate
import logging.Logger
import androidx.appcompat.property.d
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import org.json.JSONArray
import zalnoren.bratenia.cyritro.R
import kotlin.math.max
import kotlin.math.min

class RecordVoiceProgress2(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    /**
     * Fallback amplitudes. ensureWaveData copies the first barCount entries of this array.
     */
    private val defaultWaveData: FloatArray
    /**
     * Horizontal distance between bar centres, recomputed in onMeasure from the width and
     * barCount.
     */
    private var barSpacing = 8.0f
    /**
     * Number of bars drawn; setWaveData sets it to the length of the parsed array.
     */
    private var barCount = 60
    private var barMaxHeight = 0
    /**
     * Set by a touch move and cleared on release or by a final updateProgress call. While it is
     * set, non-final progress updates are ignored and the thumb follows thumbX.
     */
    private var dragging = false
    private val isRtl: Boolean
    /**
     * Playback position on a 0–100 scale.
     */
    private var progress = 0.0f
    private var progressListener: ProgressListener? = null
    private var progressVisible = false
    /**
     * Read from SyncGate once at construction. 0 selects immediate invalidation and its own
     * drawing branch, 4 uses Choreographer frame callbacks, and the other values pick between
     * postInvalidateOnAnimation and postInvalidate.
     */
    private var renderMode = 0
    /**
     * Thumb position in pixels, taken from the touch x while dragging.
     */
    private var thumbX = 0.0f
    private var viewHeight = 0
    private var viewWidth = 0
    private var waveData: FloatArray? = null
    /**
     * Largest normalized amplitude plus 5, used as the divisor that maps amplitudes to pixel
     * heights.
     */
    private var waveScale = 1f
    private val barPaint: Paint
    private val thumbPaint: Paint
    private val progressPaint: Paint
    private var choreographer: Choreographer? = null
    /**
     * True while a frame callback is pending, so mode 4 never queues a second one.
     */
    private var frameScheduled = false
    /**
     * Runs one frame after scheduling. It requests the redraw and then clears frameScheduled so
     * the next updateProgress call can schedule again.
     */
    private val frameCallback = Choreographer.FrameCallback {
        try { postInvalidateOnAnimation() } catch (t: Throwable) { t.printStackTrace() }
        frameScheduled = false
    }

    /**
     * Minimum gap in milliseconds between throttled redraws.
     */
    private val frameDelayMs = 35L
    private var lastFrameTime = 0L
    private val paddingX = 5.0f
    private val maxProgress = 100.0f
    private val thumbTopMargin: Int
    /**
     * Vertical offset of the waveform centre line, 8.5dp in pixels.
     */
    private val waveOffsetY: Int
    private val barColor: Int

    var fileName: String? = null

    /**
     * Declares no members; callers cast the stored listener to ObserveStateCollector4 to report
     * seeks.
     */
    interface ProgressListener {}

    companion object {
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Rounds to the nearest pixel. For example, 8.5dp at density 2.0 gives 17.0 + 0.5 =
            // 17.5, which truncates to 17.
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    init {
        barColor = Color.parseColor(d.b("", ""))
        defaultWaveData = floatArrayOf(10.0f, 10.0f, 10.0f, 20.0f, 20.0f, 20.0f, 20.0f, 30.0f, 50.0f, 30.0f, 20.0f, 20.0f, 20.0f, 20.0f, 20.0f, 30.0f, 20.0f, 20.0f, 30.0f, 30.0f, 20.0f, 20.0f, 20.0f, 20.0f, 50.0f, 50.0f, 50.0f, 70.0f, 50.0f, 50.0f, 30.0f, 20.0f, 20.0f, 30.0f, 30.0f, 30.0f, 50.0f, 50.0f, 50.0f, 30.0f, 30.0f, 30.0f, 30.0f, 20.0f, 20.0f, 20.0f, 20.0f, 30.0f, 70.0f, 90.0f, 90.0f, 90.0f, 50.0f, 50.0f, 30.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f)
        dragging = false
        progressVisible = false
        thumbX = 0.0f
        waveOffsetY = dpToPx(context, 8.5f)
        thumbTopMargin = dpToPx(context, 3.5f)
        renderMode = 0
        frameScheduled = false
        lastFrameTime = 0L
        // If SyncGate throws, renderMode stays 0.
        try {
            renderMode = SyncGate.getRenderMode()
        } catch (unused: Exception) {
        }
        // Builds three paints. Bars use square caps. The thumb and progress paints are opaque
        // white (-1 is 0xFFFFFFFF), and the thumb gets a soft shadow. isRtl is read once here, so
        // a later layout-direction change is not picked up.
        Paint().also {
            barPaint = it
            it.isAntiAlias = true
            barPaint.color = barColor
            barPaint.strokeCap = Paint.Cap.SQUARE
            thumbPaint = Paint()
            thumbPaint.isAntiAlias = true
            thumbPaint.color = -1
            thumbPaint.strokeCap = Paint.Cap.ROUND
            thumbPaint.setShadowLayer(5.0f, 0.0f, 0.0f, context.getColor(R.color.color_adcbac))
            progressPaint = Paint()
            progressPaint.isAntiAlias = true
            progressPaint.color = -1
            progressPaint.strokeCap = Paint.Cap.SQUARE
            isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * Subtracts 25 from each value and floors results at or below zero to 0.1, so quiet samples
     * draw as near-flat bars. waveScale starts at 1, so if every value is 25 or less it ends at 6.
     * For example, [10, 30, 70] becomes [0.1, 5, 45] with waveScale 50. Each call shifts the
     * current array again, so it must run once per raw array. Any exception, such as waveData
     * being null, is logged and leaves waveData unchanged.
     */
    fun normalizeWaveData() {
        try {
            waveScale = 1.0f
            val normalized = FloatArray(waveData!!.size)
            for (i in waveData!!.indices) {
                var f = waveData!![i]
                var y = f - 25.0f
                if (y <= 0.0f) {
                    y = 0.1f
                }
                if (waveScale < y) {
                    waveScale = y
                }
                normalized[i] = y
            }
            waveScale += 5.0f
            waveData = normalized
        } catch (e: Exception) {
            Logger.tag(d.b("", "")).debug(d.b("", ""), e.message)
        }
    }

    fun setProgressVisibility(visible: Boolean) {
        progressVisible = visible
    }

    /**
     * Malformed JSON is treated as an empty array. A null or empty string, or an empty array,
     * clears waveData and falls back to the default bars. A non-empty result replaces barCount and
     * requests layout, so onMeasure recomputes the spacing for the new bar count.
     */
    fun setWaveData(str: String?) {
        var values: FloatArray? = null
        if (!TextUtils.isEmpty(str)) {
            try {
                val jsonArray = JSONArray(str)
                val parsed = FloatArray(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    parsed[i] = jsonArray.getDouble(i).toFloat()
                }
                values = parsed
            } catch (e: Exception) {
                e.printStackTrace()
                values = FloatArray(0)
            }
        }
        if (values != null && values.size > 0) {
            waveData = values
            barCount = waveData!!.size
            normalizeWaveData()
            requestLayout()
            return
        }
        waveData = null
        ensureWaveData()
    }

    /**
     * Modes 1 and 4 schedule the redraw for the next animation frame, and mode 2 posts it, which
     * is callable from any thread. Every other mode, including 0 and 3, invalidates directly and
     * so must run on the UI thread.
     */
    fun refreshByMode() {
        val mode = renderMode
        if (mode == 1 || mode == 4) postInvalidateOnAnimation()
        else if (mode == 2) postInvalidate() else invalidate()
    }

    /**
     * Only fills data when none is set, copying barCount default values and normalizing them. If
     * barCount exceeds the default length, the out-of-range copy is caught and logged.
     */
    fun ensureWaveData() {
        if (waveData == null) {
            try {
                waveData = FloatArray(barCount)
                for (i in 0 until barCount) {
                    waveData!![i] = defaultWaveData[i]
                }
                normalizeWaveData()
            } catch (e: Exception) {
                Logger.tag(d.b("", "")).debug(d.b("", ""), e.message)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Choreographer.getInstance returns the choreographer of the calling thread; here that
            // is the thread attaching the view.
            if (renderMode == 4) choreographer = Choreographer.getInstance()
        } catch (t: Throwable) { t.printStackTrace() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            if (renderMode == 4) {
                // Drops any pending frame so it cannot fire after detach. Resetting the flag lets
                // scheduling resume after the view is attached again.
                choreographer?.removeFrameCallback(frameCallback)
                frameScheduled = false
            }
        } catch (t: Throwable) { t.printStackTrace() }
    }

    /**
     * Stores the clamped progress and asks for a redraw, at most one per 35 ms outside mode 0.
     * Updates that are throttled away still store progress, so the next frame shows the latest
     * value.
     */
    fun updateProgress(progress: Float, isEnd: Boolean?) {
        run update@{
            try {
                // During a drag, only a final update (isEnd true) is applied, so playback position
                // does not override the user's finger.
                if (dragging && !isEnd!!) return@update
                this.progress = min(progress, maxProgress)
                // Mode 0 redraws on every call with no throttling. return@update leaves only the
                // block, so the dragging reset below still runs.
                if (renderMode == 0) { invalidate(); return@update }
            } catch (t: Throwable) { t.printStackTrace(); return }
            val delay = frameDelayMs
            if (renderMode == 4) {
                try {
                    // Mode 4 skips the call if it comes within 35 ms of the last schedule, if the
                    // view was never attached (no choreographer), or if a frame is already
                    // pending. For example, calls at 0, 10 and 40 ms schedule, drop, and schedule
                    // again, because the first frame fired at about 35 ms.
                    if (System.currentTimeMillis() - lastFrameTime < delay) return@update
                    val ch = choreographer ?: return@update
                    if (frameScheduled) return@update
                    frameScheduled = true
                    ch.removeFrameCallback(frameCallback)
                    ch.postFrameCallbackDelayed(frameCallback, delay)
                    lastFrameTime = System.currentTimeMillis()
                } catch (t: Throwable) { t.printStackTrace() }
            } else {
                try {
                    // Other modes redraw at most once per 35 ms, measured from the last redraw.
                    if (System.currentTimeMillis() - lastFrameTime >= delay) {
                        val mode = renderMode
                        if (mode == 1 || mode == 4 || mode == 3) postInvalidateOnAnimation()
                        else if (mode == 2) postInvalidate() else invalidate()
                        lastFrameTime = System.currentTimeMillis()
                    }
                } catch (t: Throwable) { t.printStackTrace(); return }
            }
        }
        // A final update ends any drag, so later playback updates are accepted again.
        try { if (isEnd!! && dragging) dragging = false } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * An unspecified dimension defaults to 30dp, and AT_MOST takes the smaller of 30dp and the
     * limit. With an exact width of 300px and 60 bars, barSpacing is (300 − 10) / 60 ≈ 4.83 and
     * the stroke width is about 0.83, since 4 pixels of each slot stay as a gap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var size = MeasureSpec.getSize(widthMeasureSpec)
        val defaultWidth = dpToPx(context, 30.0f)
        if (mode != MeasureSpec.EXACTLY) {
            size = if (mode == MeasureSpec.AT_MOST) kotlin.math.min(defaultWidth, size) else defaultWidth
        }
        viewWidth = size
        val mode2 = MeasureSpec.getMode(heightMeasureSpec)
        var size2 = MeasureSpec.getSize(heightMeasureSpec)
        val defaultHeight = dpToPx(context, 30.0f)
        if (mode2 != MeasureSpec.EXACTLY) {
            size2 = if (mode2 == MeasureSpec.AT_MOST) kotlin.math.min(defaultHeight, size2) else defaultHeight
        }
        viewHeight = size2
        setMeasuredDimension(viewWidth, viewHeight)
        barSpacing = ((viewWidth.toFloat() - paddingX * 2.0f) / barCount)
        barMaxHeight = viewHeight - dpToPx(context, 17.0f)
        barPaint.strokeWidth = (barSpacing - 4.0f)
        // Runs after barCount and the sizes are known, so a view with no data still has bars to
        // draw.
        ensureWaveData()
    }

    override fun onDraw(canvas: Canvas) {
        // Mode 0 path. It resets barPaint on every draw because the thumb code below changes its
        // color, cap and shadow.
        if (renderMode == 0) {
            try {
                barPaint.strokeWidth = (barSpacing - 4.0f)
                barPaint.color = barColor
                barPaint.strokeCap = Paint.Cap.SQUARE
                barPaint.clearShadowLayer()
                // A bar's half-length is amplitude × half / waveScale. With half = 50 and
                // waveScale = 50, a normalized 45 spans 45px above and below the centre line.
                val half = barMaxHeight / 2.0f
                val scaledHalf = half / waveScale
                val waveTop = dpToPx(context, 8.5f).toFloat()
                if (isRtl) {
                    for (index in 0 until barCount) {
                        // In RTL, index 0 sits at the right edge and bars advance leftward.
                        val x = if (isRtl) (viewWidth.toFloat() - paddingX) - (index * barSpacing) else (index * barSpacing) + paddingX
                        canvas.drawLine(x, (half - (waveData!![index] * scaledHalf)) + waveTop, x, half + (waveData!![index] * scaledHalf) + waveTop, barPaint)
                    }
                } else {
                    for (index in 0 until barCount) {
                        val x = (index * barSpacing) + paddingX
                        canvas.drawLine(x, (half - (waveData!![index] * scaledHalf)) + waveTop, x, half + (waveData!![index] * scaledHalf) + waveTop, barPaint)
                    }
                }

                var logger = Logger.tag(d.b("", ""))
                // Number of leading bars redrawn in progressPaint over the base bars. Progress 50
                // with 60 bars gives 30, capped at the data length.
                val progressBarCount = (progress / maxProgress * barCount).toInt()
                logger.info(d.b("", ""), progressBarCount)
                val inactiveBarCount = if (progressBarCount > waveData!!.size) waveData!!.size else progressBarCount
                if (inactiveBarCount != 0) {
                    progressPaint.strokeWidth = (barSpacing - 4.0f)
                    if (isRtl) {
                        for (index in 0 until inactiveBarCount) {
                            val x = if (isRtl) (viewWidth.toFloat() - paddingX) - (index * barSpacing) else (index * barSpacing) + paddingX
                            canvas.drawLine(x, (half - (waveData!![index] * scaledHalf)) + waveTop, x, half + (waveData!![index] * scaledHalf) + waveTop, progressPaint)
                        }
                    } else {
                        for (index in 0 until inactiveBarCount) {
                            val x = (index * barSpacing) + paddingX
                            canvas.drawLine(x, (half - (waveData!![index] * scaledHalf)) + waveTop, x, half + (waveData!![index] * scaledHalf) + waveTop, progressPaint)
                        }
                    }
                }

                if (progressVisible) {
                    Logger.tag(d.b("", "")).debug(d.b("", ""), dragging)
                    barPaint.color = -1
                    barPaint.strokeCap = Paint.Cap.ROUND
                    barPaint.setShadowLayer(barSpacing, 0.0f, 0.0f, context.getColor(R.color.color_adcbac))
                    val thumbTopMargin = dpToPx(context, 3.5f).toFloat()
                    if (!dragging) {
                        // When idle, the thumb's left edge is progress / 100 × (width − 15),
                        // mirrored in RTL and floored at 0.
                        val thumbStartX = progress / maxProgress * (viewWidth.toFloat() - paddingX * 3.0f)
                        val x = if (isRtl && isRtl) (viewWidth.toFloat() - paddingX * 3.0f) - thumbStartX else thumbStartX
                        val thumbX = max(x, 0.0f)
                        canvas.drawRoundRect(thumbX, thumbTopMargin, barSpacing + thumbX, (viewHeight.toFloat() - thumbTopMargin), barSpacing / 2.0f, barSpacing / 2.0f, barPaint)
                    } else {
                        // While dragging, the thumb follows the raw touch position instead of
                        // progress.
                        canvas.drawRoundRect(thumbX, thumbTopMargin, thumbX + barSpacing, (viewHeight.toFloat() - thumbTopMargin), barSpacing / 2.0f, barSpacing / 2.0f, barPaint)
                    }
                }

            } catch (e: Throwable) {
                Logger.tag(d.b("", "")).debug(d.b("", ""), e.message)
            }
            return
        }
        try {
            // Non-zero modes skip drawing when there is no data or no size, and they use
            // thumbPaint for the thumb so barPaint is never altered.
            if (waveData == null || waveData!!.isEmpty() || viewWidth <= 0 || viewHeight <= 0) return
            // A non-positive bar height ends the draw.
            val maxHeight = if (barMaxHeight <= 0) return else barMaxHeight
            val halfHeight = maxHeight / 2.0f
            val scaledBarHeight = halfHeight / waveScale
            val offsetY = waveOffsetY
            val rtl = isRtl
            if (!rtl) {
                for (index in 0 until barCount) {
                    val x = (index * barSpacing) + paddingX
                    val waveHeight = waveData!![index] * scaledBarHeight
                    canvas.drawLine(x, (halfHeight - waveHeight) + offsetY, x, halfHeight + waveHeight + offsetY, barPaint)
                }
            } else {
                for (index in 0 until barCount) {
                    val x = if (isRtl) (viewWidth.toFloat() - paddingX) - (index * barSpacing) else (index * barSpacing) + paddingX
                    val waveHeight = waveData!![index] * scaledBarHeight
                    canvas.drawLine(x, (halfHeight - waveHeight) + offsetY, x, halfHeight + waveHeight + offsetY, barPaint)
                }
            }
            // Same progress overlay as the mode 0 path, using the precomputed waveOffsetY.
            val progressBarCount = (progress / maxProgress * barCount).toInt()
            Logger.tag(d.b("", "")).info(d.b("", ""), progressBarCount)
            val inactiveBarCount = if (progressBarCount > waveData!!.size) waveData!!.size else progressBarCount
            if (inactiveBarCount > 0) {
                Logger.tag(d.b("", "")).info(d.b("", ""))
                progressPaint.strokeWidth = (barSpacing - 4.0f)
                if (isRtl) {
                    for (index in 0 until inactiveBarCount) {
                        val x = if (isRtl) (viewWidth.toFloat() - paddingX) - (index * barSpacing) else (index * barSpacing) + paddingX
                        val waveHeight = waveData!![index] * scaledBarHeight
                        canvas.drawLine(
                            x,
                            (halfHeight - waveHeight) + offsetY,
                            x,
                            halfHeight + waveHeight + offsetY,
                            progressPaint
                        )
                    }
                } else {
                    for (index in 0 until inactiveBarCount) {
                        val x = (index * barSpacing) + paddingX
                        val waveHeight = waveData!![index] * scaledBarHeight
                        canvas.drawLine(
                            x,
                            (halfHeight - waveHeight) + offsetY,
                            x,
                            halfHeight + waveHeight + offsetY,
                            progressPaint
                        )
                    }
                }
            }
            // The thumb is only drawn when seeking is enabled.
            if (!progressVisible) return
            Logger.tag(d.b("", "")).info(d.b("", ""))
            Logger.tag(d.b("", "")).debug(d.b("", ""), dragging)
            var thumbTopMargin = this.thumbTopMargin.toFloat()
            if (!dragging) {
                val dir = progress / maxProgress * (viewWidth.toFloat() - paddingX * 3.0f)
                var x = if (isRtl && isRtl) (viewWidth.toFloat() - paddingX * 3.0f) - dir else dir
                if (x < 0.0f) x = 0.0f
                // The idle thumb is not drawn if it would extend past the right edge.
                if (x < 0.0f || x + barSpacing > viewWidth) return
                val thumbBottom = (viewHeight - this.thumbTopMargin).toFloat()
                val barSpacingHalf = barSpacing / 2.0f
                canvas.drawRoundRect(x, thumbTopMargin, x + barSpacing, thumbBottom, barSpacingHalf, barSpacingHalf, thumbPaint)
                return
            }
            // The dragged thumb is likewise skipped when it falls outside the view.
            if (thumbX < 0.0f || thumbX + barSpacing > viewWidth) return
            // The local variable is reused to hold the thumb's bottom edge.
            thumbTopMargin = (viewHeight - this.thumbTopMargin).toFloat()
            val barSpacingHalf = barSpacing / 2.0f
            canvas.drawRoundRect(thumbX, this.thumbTopMargin.toFloat(), thumbX + barSpacing, thumbTopMargin, barSpacingHalf, barSpacingHalf, thumbPaint)
        } catch (t: Throwable) {
            Logger.tag(d.b("", "")).debug(d.b("", ""), t.message)
        }
    }

    /**
     * Touches are handled only when progressVisible is set; otherwise the base View handles them.
     * Returning true consumes the whole gesture.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        if (!progressVisible) {
            return super.onTouchEvent(motionEvent)
        }
        // The mask keeps the action code without the pointer index: 0 is down, 1 is up and 2 is
        // move.
        val action: Int = motionEvent.action and 255
        if (action == 0) {
            // Stops the parent intercepting, for example to scroll, so the drag stays with this
            // view.
            parent.requestDisallowInterceptTouchEvent(true)
            thumbX = motionEvent.x
        } else {
            val maxValue: Float = maxProgress
            if (action == 2) {
                dragging = true
                // Moves past the right edge are ignored.
                if (motionEvent.x < viewWidth) {
                    thumbX = motionEvent.x
                    if (thumbX < 0.0f) {
                        thumbX = 0.0f
                    }
                    // With width 300, spacing 5 and x = 147.5, progress is 147.5 / 295 × 100 = 50;
                    // RTL turns this into 50 from the other end. The listener is told the drag is
                    // still in progress.
                    progress = thumbX / (viewWidth - barSpacing) * maxValue
                    if (isRtl) {
                        progress = maxProgress - progress
                    }
                    progressListener?.let { (it as ObserveStateCollector4).onProgressChanged(progress, true) }

                    refreshByMode()
                }
            } else if (action == 1) {
                // Release clamps x to the range 0 to width, recomputes progress the same way, and
                // reports it with dragging now false.
                parent.requestDisallowInterceptTouchEvent(false)
                dragging = false
                val x: Float = motionEvent.x
                if (x < 0.0f) {
                    thumbX = 0.0f
                } else if (x < viewWidth) {
                    thumbX = x
                } else {
                    thumbX = viewWidth.toFloat()
                }
                progress = thumbX / (viewWidth - barSpacing) * maxValue
                Logger.tag(d.b("", "")).debug(d.b("", ""), progress)
                if (isRtl) {
                    progress = maxProgress - progress
                }
                if (progressListener != null) {
                    (progressListener as ObserveStateCollector4).onProgressChanged(progress, dragging)
                }
                refreshByMode()
            }
        }
        return true
    }

    /**
     * Triggers a redraw before storing the new listener.
     */
    fun setProgressListener(progressListener2: ProgressListener?) {
        refreshByMode()
        progressListener  = progressListener2
    }
}
