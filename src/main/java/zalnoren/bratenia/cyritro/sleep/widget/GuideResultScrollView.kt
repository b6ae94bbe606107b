/*
 * A scroll view that, once started, steps through the first five children of its single
 * LinearLayout child, moving one item further about once a second. onSizeChanged caches those
 * children and their measured heights and sets top margins that centre the opening items.
 * startCycle resets the step counter and scroll position, then posts cycleRunnable on the main
 * handler; each run raises cycleStep and smooth-scrolls to the next item. animateStep reads the
 * same cycleStep to scale the item coming into focus up and the previous one down. onSizeChanged
 * must run before the runnable reaches step 3 or animateStep reaches step 1, because fourthItem
 * and fifthItem are lateinit.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.alarm.ContextChecks
import app.alarm.SleepUtils
import app.callbacks.ScrollDelegate
import app.syderex.TouchListener
import app.strings.PrefUtils
import com.google.common.collect.w1_2
import java.util.Timer
import zalnoren.bratenia.cyritro.sleep.R

class GuideResultScrollView(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {
    /**
     * Assigned from getChildAt(0) in onSizeChanged, so the view's only child must be a
     * LinearLayout or the cast throws.
     */
    lateinit var contentLayout: LinearLayout

    /**
     * The first three items stay nullable, but the scroll and layout code dereferences them with
     * !!, so the content layout must hold at least five children.
     */
    var firstItem: View? = null
    var secondItem: View? = null
    var thirdItem: View? = null
    /**
     * Reading this or fifthItem before the first onSizeChanged throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fourthItem: View
    lateinit var fifthItem: View
    /**
     * Only checked for null: non-null means startCycle has run at least once, which
     * onAttachedToWindow uses to decide whether to repost the tick.
     */
    var cycleTimer: Timer? = null
    /**
     * Heights are cached at the last size change and are not refreshed when margins change later.
     */
    var firstItemHeight: Int = 0
    var secondItemHeight: Int = 0
    var thirdItemHeight: Int = 0
    var fourthItemHeight: Int = 0
    var fifthItemHeight: Int = 0
    /**
     * Set to true on every tick that scrolls; nothing in this class sets it back to false.
     */
    var scrolling = false

    /**
     * Main-looper handler that posts and removes cycleRunnable, so every tick and its scroll run
     * on the UI thread.
     */
    private val handlerHolder = w1_2.g { Handler(Looper.getMainLooper()) }

    private fun getMHandler(): Handler = handlerHolder.value

    /**
     * Chooses animations by the current cycleStep; any value outside 0 to 3 (including the initial
     * -1) starts nothing.
     */
    fun animateStep() {
        var scalebigAnimator =
            AnimationUtils.loadAnimation(
                context,
                R.anim.guide_refult_scalebig_animator
            ) as AnimationSet
        // RTL layouts swap in mirrored animation resources, presumably so the scale pivot follows
        // the reading direction.
        if (SleepUtils.isRtl()) {
            scalebigAnimator = AnimationUtils.loadAnimation(
                context,
                R.anim.guide_refult_scalebig_animator_rtl
            ) as AnimationSet
        }
        var scalesmallAnimator = AnimationUtils.loadAnimation(
            context,
            R.anim.guide_refult_scalesmall_animator
        ) as AnimationSet
        if (SleepUtils.isRtl()) {
            scalesmallAnimator = AnimationUtils.loadAnimation(
                context,
                R.anim.guide_refult_scalesmall_animator_rtl
            ) as AnimationSet
        }
        // fillAfter keeps each item at its end scale after the animation finishes, so one step's
        // result persists until a later step animates that item again.
        if (this.cycleStep == 0) {
            scalebigAnimator.fillAfter = true
            scalesmallAnimator.fillAfter = true
            scalesmallAnimator.duration = 600
            scalebigAnimator.duration = 600

            var defaultScaleAnimator = AnimationUtils.loadAnimation(
                context,
                R.anim.guide_refult_scalesmall_animator
            ) as AnimationSet
            if (SleepUtils.isRtl()) {
                defaultScaleAnimator = AnimationUtils.loadAnimation(
                    context,
                    R.anim.guide_refult_scalesmall_animator_rtl
                ) as AnimationSet
            }
            // Zero duration snaps the third item straight to the small state, so it starts shrunk
            // before it is scaled up in step 1.
            defaultScaleAnimator.duration = 0
            defaultScaleAnimator.fillAfter = true

            this.secondItem?.startAnimation(scalebigAnimator)
            this.firstItem?.startAnimation(scalesmallAnimator)
            this.thirdItem?.startAnimation(defaultScaleAnimator)
        }

        // Recentres the pair now in focus: e.g. height 1200, second 300, third 200, fourth 300
        // gives (1200-800)/2 = 200 as the top margin of the third and fourth items.
        if (this.cycleStep == 1) {
            scalebigAnimator.fillAfter = true
            scalesmallAnimator.fillAfter = true

            val offsetValue =
                (this.height - this.secondItemHeight - this.thirdItemHeight - this.fourthItemHeight) / 2
            val thirdItemLayoutParams =
                (this.thirdItem!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = offsetValue
                }
            // Reassigning layoutParams requests a new layout so the changed margin takes effect.
            this.thirdItem!!.layoutParams = thirdItemLayoutParams
            val fourthItemLayoutParams =
                (this.fourthItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = offsetValue
                }
            this.fourthItem.layoutParams = fourthItemLayoutParams

            scalesmallAnimator.duration = 500
            scalebigAnimator.duration = 500

            this.secondItem?.startAnimation(scalesmallAnimator)
            this.thirdItem?.startAnimation(scalebigAnimator)

            // Like step 0, the upcoming fourth item is snapped to the small scale with zero
            // duration before it is enlarged in step 2.
            var scalesmallDefaultAnimator = AnimationUtils.loadAnimation(
                context,
                R.anim.guide_refult_scalesmall_animator
            ) as AnimationSet
            if (SleepUtils.isRtl()) {
                scalesmallDefaultAnimator = AnimationUtils.loadAnimation(
                    context,
                    R.anim.guide_refult_scalesmall_animator_rtl
                ) as AnimationSet
            }
            scalesmallDefaultAnimator.duration = 0

            scalesmallDefaultAnimator.fillAfter = true
            this.fourthItem.startAnimation(scalesmallDefaultAnimator)
        }

        if (this.cycleStep == 2) {
            scalebigAnimator.fillAfter = true
            scalesmallAnimator.fillAfter = true
            // Integer division truncates, and if the three items are taller than the view the
            // margin goes negative.
            val offsetValue2 = (this.height - this.thirdItemHeight - this.fourthItemHeight - this.fifthItemHeight) / 2
            ((this.fourthItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = offsetValue2
            }).let { this.fourthItem.layoutParams = it }
            ((this.fifthItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = offsetValue2
            }).let { this.fifthItem.layoutParams = it }

            scalesmallAnimator.duration = 600
            scalebigAnimator.duration = 600
            this.thirdItem?.startAnimation(scalesmallAnimator)
            this.fourthItem.startAnimation(scalebigAnimator)
            // The last item is shown at half opacity while it waits, and is set back to full
            // opacity in step 3.
            this.fifthItem.alpha = 0.5f
        }


        if (this.cycleStep == 3) {
            scalebigAnimator.fillAfter = true
            scalesmallAnimator.fillAfter = true
            this.height

            scalesmallAnimator.duration = 600
            scalebigAnimator.duration = 600

            this.fourthItem.startAnimation(scalesmallAnimator)
            this.fifthItem.startAnimation(scalebigAnimator)
            this.fifthItem.alpha = 1f
        }
    }

    /**
     * Zero-duration animations restore the first two items at once; each is applied only when the
     * view's current property value is exactly 1, and a null item compares unequal and is skipped.
     */
    fun resetAnimations() {
        var defaultScaleAnimator =
            AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultscalebig_animator)
        if (SleepUtils.isRtl()) {
            defaultScaleAnimator =
                AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultscalebig_animator_rtl)
        }
        val alphaDefault =
            AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultalpha_animator)

        defaultScaleAnimator.duration = 0
        alphaDefault.duration = 0

        if (this.firstItem?.scaleY == 1f) {
            this.firstItem?.startAnimation(defaultScaleAnimator)
        }

        if (this.secondItem?.alpha == 1f) {
            this.secondItem?.startAnimation(alphaDefault)
        }
    }

    /**
     * Reposting after clearing any pending copy keeps a single tick chain; if cycling has already
     * ended, the reposted run does nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the tick chain dropped on detach once a cycle has been started.
        if (cycleTimer != null) {
            getMHandler().removeCallbacks(cycleRunnable)
            getMHandler().postDelayed(cycleRunnable, cycleDelay)
        }
    }

    /**
     * Removing the callback stops ticks while the view is detached so the runnable never scrolls a
     * view that is off screen.
     */
    override fun onDetachedFromWindow() {
        getMHandler().removeCallbacks(cycleRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Runs on every size change, so margins are recalculated and reset animations reapplied each
     * time the view is resized.
     */
    override fun onSizeChanged(i: Int, i2: Int, i3: Int, i4: Int) {
        super.onSizeChanged(i, i2, i3, i4)
        val getChild = getChildAt(0)
        this.contentLayout = getChild as LinearLayout
        val contentLayout = this.contentLayout
        this.firstItem = contentLayout.getChildAt(0)
        this.secondItem = contentLayout.getChildAt(1)
        this.thirdItem = contentLayout.getChildAt(2)
        this.fourthItem = contentLayout.getChildAt(3)
        this.fifthItem = contentLayout.getChildAt(4)
        this.firstItemHeight = this.firstItem?.measuredHeight ?: 0
        this.secondItemHeight = this.secondItem?.measuredHeight ?: 0
        this.thirdItemHeight = this.thirdItem?.measuredHeight ?: 0
        this.fourthItemHeight = this.fourthItem.measuredHeight
        this.fifthItemHeight = this.fifthItem.measuredHeight

        // Centres the opening items: e.g. height 1200 with items of 300, 300 and 200 gives
        // (1200-800)/2 = 200, used as the top margin of the second and third items.
        val offsetValue = (this.height - this.firstItemHeight - this.secondItemHeight - this.thirdItemHeight) / 2
        val thirdItemLayoutParams =
            (this.thirdItem!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = offsetValue
            }
        this.thirdItem!!.layoutParams = thirdItemLayoutParams
        val secondItemLayoutParams =
            (this.secondItem!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = offsetValue
            }
        this.secondItem!!.layoutParams = secondItemLayoutParams
        resetAnimations()
    }

    /**
     * Milliseconds between ticks, both for the first post and for each repost.
     */
    val cycleDelay: Long = 1000

    var cycling = true

    /**
     * Starts at -1 so the first tick raises it to 0; the runnable reaches at most 3.
     */
    var cycleStep = -1


    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Listeners are attached at construction; the scroll listener receives this view.
     */
    init {
        setOnTouchListener(TouchListener())
        setOnScrollChangeListener(ScrollDelegate(this))
    }


    // Each tick scrolls one item further; cycling stops after the fourth step,
    // and the runnable stops rescheduling itself with it.
    val cycleRunnable = object : Runnable {
        // With no cycle running, a run neither changes state nor reposts, so a stray post ends at
        // once.
        override fun run() {
            if (cycling) {
                // Reaching 3 clears cycling first, so this last scroll still runs but the check at
                // the end does not reschedule.
                cycleStep += 1
                if (cycleStep == 3) {
                    cycling = false
                }
                if (cycleStep == 0) {
                    scrolling = true
                    val marginLayoutParams =
                        (firstItem?.layoutParams as ViewGroup.MarginLayoutParams)
                    smoothScrollTo(0, marginLayoutParams.topMargin, 1200)
                }
                // The target adds the second item's top margin to the first item's height: e.g.
                // margin 200 and height 300 scroll to y = 500 over 1200 ms.
                if (cycleStep == 1) {
                    scrolling = true
                    val marginLayoutParams2 =
                        (secondItem?.layoutParams as ViewGroup.MarginLayoutParams)
                    smoothScrollTo(
                        0,
                        (marginLayoutParams2.topMargin + firstItem?.measuredHeight!!),
                        1200
                    )
                }
                if (cycleStep == 2) {
                    scrolling = true
                    val marginLayoutParams3 =
                        (thirdItem?.layoutParams as ViewGroup.MarginLayoutParams)
                    smoothScrollTo(
                        0,
                        (marginLayoutParams3.topMargin + secondItem?.measuredHeight!!),
                        1200
                    )
                }

                if (cycleStep == 3) {
                    scrolling = true
                    val marginLayoutParams3 =
                        (fourthItem.layoutParams as ViewGroup.MarginLayoutParams)
                    smoothScrollTo(
                        0,
                        (marginLayoutParams3.topMargin + thirdItem?.measuredHeight!!),
                        1200
                    )
                }
            }
            // Only reposts while cycling, so the chain ends after the step-3 tick.
            if (cycling) getMHandler().postDelayed(this, cycleDelay)
        }
    }

    /**
     * Calling this again restarts the sequence from step -1, since pending ticks are cleared
     * first.
     */
    fun startCycle() {
        // The six time labels are filled with formatDateWithWeekday outside 24-hour format, and
        // with reformatDate when 24-hour format is used in an RTL layout; in a 24-hour, non-RTL
        // layout they keep their existing text.
        if (!ContextChecks.is24HourFormat(context)) {
            findViewById<TextView>(R.id.tv_guiderefult_item_time1).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time2).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time3).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time4).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time5).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time6).text =
                SleepUtils.formatDateWithWeekday(PrefUtils.decode("", ""))
        } else if (SleepUtils.isRtl()) {
            findViewById<TextView>(R.id.tv_guiderefult_item_time1).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time2).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time3).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time4).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time5).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
            findViewById<TextView>(R.id.tv_guiderefult_item_time6).text =
                SleepUtils.reformatDate(PrefUtils.decode("", ""))
        }
        // Clearing pending ticks before resetting cycleStep keeps an older chain from advancing
        // the new sequence.
        getMHandler().removeCallbacks(cycleRunnable)
        this.cycleStep = -1
        // The target is the negated scroll offset, and NestedScrollView keeps smooth-scroll
        // targets within its range, so the view ends back at the top.
        smoothScrollTo(
            (0 - this.scrollX), (0 - this.scrollY),
            250
        )
        // The Timer only marks that a cycle has begun, which lets onAttachedToWindow resume
        // ticking.
        this.cycleTimer = Timer()
        this.cycling = true
        getMHandler().postDelayed(cycleRunnable, cycleDelay)
    }

}
