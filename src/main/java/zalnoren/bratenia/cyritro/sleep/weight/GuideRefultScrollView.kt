/*
 * Runs a self-playing guide in a scroll view whose single LinearLayout child holds at least five
 * items, stepped through in four stages one second apart. restartCycle fills in sample times,
 * rewinds to the top and posts cycleRunnable on a main-thread handler. Each tick advances stage,
 * sets animating and smooth-scrolls down by a distance built from item heights and top margins.
 * The scroll listener turns the first scroll change of that scroll into one playStageAnimation
 * call, which scales the outgoing and incoming items and sets the margins the next tick reads.
 * onSizeChanged must run before the first tick, since it binds the items and records their
 * heights.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import utils.DeviceUtils
import utils.LocaleUtils
import zalnoren.bratenia.cyritro.sleep.R
import java.util.Timer

class GuideRefultScrollView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet

) : NestedScrollView(context, attrs) {

    /**
     * Created on first use and bound to the main looper, so every tick scrolls and animates on the
     * UI thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    init {
        // The guide scrolls by itself, touches are consumed
        setOnTouchListener { _, _ -> true }
    }

    /**
     * Set from child 0 in onSizeChanged. fourthItem and fifthItem are lateinit, so a stage-3 tick,
     * or any playStageAnimation branch from stage 1 on, throws if onSizeChanged has not run yet.
     */
    lateinit var contentLayout : LinearLayout
    var firstItem : View? = null
    var secondItem : View? = null
    var thirdItem : View? = null
    lateinit var fourthItem : View
    lateinit var fifthItem : View
    /**
     * Gap between ticks in milliseconds, so the stage-3 tick fires about four seconds after
     * restartCycle.
     */
    private val cycleDelay = 1000L
    /**
     * Cleared on the stage-3 tick. While it is false, a queued tick neither advances stage nor
     * reposts.
     */
    private var cycling = true
    /**
     * Assigned only in restartCycle and never scheduled. onAttachedToWindow reads non-null as a
     * sign that a cycle was started.
     */
    var cycleTimer: Timer? = null
        private set
    /**
     * -1 means no tick yet. Ticks move it through 0 to 3, and playStageAnimation matches none of
     * its branches at -1.
     */
    private var stage = -1

    init {
        // Play the stage animation once a cycle-driven scroll starts
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (animating) {
                // Cleared before playing, so the later scroll changes of the same smoothScrollBy
                // don't restart the animation. If a tick scrolls by zero and no change fires, the
                // flag stays set until the next scroll.
                animating = false
                playStageAnimation()
            }
        })
    }

    /**
     * Recorded in onSizeChanged. The stage-1 and stage-2 margin math in playStageAnimation reads
     * these values instead of measuring again.
     */
    var firstItemHeight = 0
    var secondItemHeight = 0
    var thirdItemHeight = 0
    var fourthItemHeight = 0
    var fifthItemHeight = 0
    /**
     * Raised by each tick just before its scroll and consumed by the scroll listener, which pairs
     * one tick with one playStageAnimation call.
     */
    var animating : Boolean = false

    private val cycleRunnable = object: Runnable {
        override fun run() {
            if(cycling){
                stage += 1
                // The stage-3 tick still scrolls below but is the last one, because clearing
                // cycling here makes the repost check fail.
                if (stage == 3){
                    cycling = false
                }
                if (stage == 0){
                    animating = true
                    val modifyLayoutParams = (firstItem?.layoutParams as MarginLayoutParams)
                    // Stage 0 scrolls only by the first item's top margin.
                    smoothScrollBy(0, modifyLayoutParams.topMargin, 1200)
                }
                if(stage == 1){
                    animating = true
                    val modifyLayoutParams = (secondItem?.layoutParams as MarginLayoutParams)
                    // Each later stage scrolls past the previous item's height plus the next
                    // item's top margin, and the !! throws if the previous item is null. For
                    // example, a 300 px first item and a 200 px margin on the second item move the
                    // view 500 px.
                    smoothScrollBy(0, firstItem?.measuredHeight!! + modifyLayoutParams.topMargin, 1200)
                }
                if(stage == 2){
                    animating = true
                    val modifyLayoutParams = (thirdItem?.layoutParams as MarginLayoutParams)
                    // thirdItem's margin was rewritten by the stage-1 playStageAnimation, so that
                    // call must happen before this tick for the distance to match the new layout.
                    smoothScrollBy(0, secondItem?.measuredHeight!! + modifyLayoutParams.topMargin, 1200)
                }
                if(stage == 3){
                    animating = true
                    val modifyLayoutParams = (fourthItem.layoutParams as MarginLayoutParams)
                    // fourthItem's margin comes from the stage-2 playStageAnimation in the same
                    // way.
                    smoothScrollBy(0, thirdItem?.measuredHeight!! + modifyLayoutParams.topMargin, 1200)
                }
            }
            // Reposts every second while cycling; the chain ends with the stage-3 tick.
            if (cycling) mHandler.postDelayed(this, cycleDelay)
        }
    }

    /**
     * Called from the scroll listener after stage has advanced. Each call loads fresh animation
     * sets, swaps in the RTL variants when LocaleUtils reports right-to-left, and then runs the
     * branch for the current stage.
     */
    fun playStageAnimation() {
        var scaleBigAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalebig_animator) as AnimationSet
        if (LocaleUtils.isRtl() == true){
            scaleBigAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalebig_animator_rtl) as AnimationSet
        }

        var scaleSmallAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator) as AnimationSet
        if (LocaleUtils.isRtl() == true){
            scaleSmallAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator_rtl) as AnimationSet
        }

        // The second item grows while the first shrinks over 600 ms, and fillAfter keeps both at
        // their end state.
        if(stage == 0){
            scaleBigAnimationSet.setFillAfter(true)
            scaleSmallAnimationSet.setFillAfter(true)
            scaleSmallAnimationSet.setDuration(600)
            scaleBigAnimationSet.setDuration(600)

            var scaleNonAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator) as AnimationSet
            if (LocaleUtils.isRtl()){
                scaleNonAnimationSet =
                    AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator_rtl) as AnimationSet
            }
            // A zero duration with fillAfter snaps the third item to the small state at once.
            scaleNonAnimationSet.setDuration(0)
            scaleNonAnimationSet.setFillAfter(true)
            secondItem?.startAnimation(scaleBigAnimationSet)
            firstItem?.startAnimation(scaleSmallAnimationSet)
            thirdItem?.startAnimation(scaleNonAnimationSet)
        }

        if(stage == 1){
            scaleBigAnimationSet.setFillAfter(true)
            scaleSmallAnimationSet.setFillAfter(true)
            // Centres the block of the second to fourth items. For example, a height of 1000 minus
            // items of 300, 200 and 100 leaves 400, so the third and fourth items each get a 200
            // px top margin.
            val heightSurplus = this.height - secondItemHeight - thirdItemHeight - fourthItemHeight
            val modifyThirdItemLayoutParams = (thirdItem?.layoutParams as MarginLayoutParams)
            modifyThirdItemLayoutParams.topMargin = heightSurplus/2
            val constraintFourthItemMargin = modifyThirdItemLayoutParams.topMargin
            thirdItem?.setLayoutParams(modifyThirdItemLayoutParams)

            val modifyFourthItemLayoutParams = (fourthItem.layoutParams as MarginLayoutParams)
            modifyFourthItemLayoutParams.topMargin = constraintFourthItemMargin
            fourthItem.setLayoutParams(modifyFourthItemLayoutParams)

            scaleSmallAnimationSet.setDuration(500)
            scaleBigAnimationSet.setDuration(500)

            secondItem?.startAnimation(scaleSmallAnimationSet)
            thirdItem?.startAnimation(scaleBigAnimationSet)
            var scaleNonAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator) as AnimationSet
            if (LocaleUtils.isRtl()){
                scaleNonAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_scalesmall_animator_rtl) as AnimationSet
            }
            scaleNonAnimationSet.setDuration(0)
            scaleNonAnimationSet.setFillAfter(true)
            // The fourth item is snapped small so it starts small when stage 2 enlarges it.
            fourthItem.startAnimation(scaleNonAnimationSet)
        }

        if(stage == 2){

            scaleBigAnimationSet.setFillAfter(true)
            scaleSmallAnimationSet.setFillAfter(true)
            // The same centring applies to the third to fifth items. The fourth item's new margin
            // feeds the stage-3 scroll distance.
            val heightSurplus = this.height - thirdItemHeight - fourthItemHeight - fifthItemHeight
            val modifyFourthItemLayoutParams = (fourthItem.layoutParams as MarginLayoutParams)
            modifyFourthItemLayoutParams.topMargin = heightSurplus/2
            val constraintFifthItemMargin = modifyFourthItemLayoutParams.topMargin
            fourthItem.setLayoutParams(modifyFourthItemLayoutParams)

            val modifyFifthItemLayoutParams = (fifthItem.layoutParams as MarginLayoutParams)
            modifyFifthItemLayoutParams.topMargin = constraintFifthItemMargin
            fifthItem.setLayoutParams(modifyFifthItemLayoutParams)

            scaleSmallAnimationSet.setDuration(600)
            scaleBigAnimationSet.setDuration(600)

            thirdItem?.startAnimation(scaleSmallAnimationSet)
            fourthItem.startAnimation(scaleBigAnimationSet)
            // The fifth item stays at half opacity until stage 3 sets it back to 1.
            fifthItem.alpha = 0.5f

        }

        if(stage == 3){
            scaleBigAnimationSet.setFillAfter(true)
            scaleSmallAnimationSet.setFillAfter(true)
            val heightSurplus = this.height

            scaleSmallAnimationSet.setDuration(600)
            scaleBigAnimationSet.setDuration(600)

            // The last stage shrinks the fourth item and enlarges the fifth, with no margin
            // changes because no tick follows.
            fourthItem.startAnimation(scaleSmallAnimationSet)
            fifthItem.startAnimation(scaleBigAnimationSet)
            fifthItem.alpha = 1f
        }

    }

    /**
     * Applies the default animations with zero duration. The checks read the View scaleY and alpha
     * properties, which startAnimation does not change, and a null item makes the comparison
     * false, so that item is skipped.
     */
    fun playDefaultAnimations() {
        var defaultScaleBigAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultscalebig_animator)
        if (LocaleUtils.isRtl()){
            defaultScaleBigAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultscalebig_animator_rtl)
        }
        val defaultAlphaAnimationSet = AnimationUtils.loadAnimation(context, R.anim.guide_refult_defaultalpha_animator)

        defaultScaleBigAnimationSet.setDuration(0)
        defaultAlphaAnimationSet.setDuration(0)

        if (firstItem?.scaleY == 1f){
            firstItem?.startAnimation(defaultScaleBigAnimationSet)
        }

        if (secondItem?.alpha == 1f){
            secondItem?.startAnimation(defaultAlphaAnimationSet)
        }
    }

    fun restartCycle() {
        // In 24-hour format the six labels are rewritten only under RTL. Otherwise formatTo12Hour
        // converts each one. A missing id makes the TextView cast throw.
        if (DeviceUtils.is24HourFormat(context)){
            if (LocaleUtils.isRtl()){
                findViewById<View>(R.id.tv_guiderefult_item_time1).let { (it as TextView).setText(LocaleUtils.formatForRtl("22:45")) }
                findViewById<View>(R.id.tv_guiderefult_item_time2).let { (it as TextView).setText(LocaleUtils.formatForRtl("22:53")) }
                findViewById<View>(R.id.tv_guiderefult_item_time3).let { (it as TextView).setText(LocaleUtils.formatForRtl("01:39")) }
                findViewById<View>(R.id.tv_guiderefult_item_time4).let { (it as TextView).setText(LocaleUtils.formatForRtl("03:16")) }
                findViewById<View>(R.id.tv_guiderefult_item_time5).let { (it as TextView).setText(LocaleUtils.formatForRtl("07:10")) }
                findViewById<View>(R.id.tv_guiderefult_item_time6).let { (it as TextView).setText(LocaleUtils.formatForRtl("07:10")) }
            }
        }else{
            findViewById<View>(R.id.tv_guiderefult_item_time1).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("22:45")) }
            findViewById<View>(R.id.tv_guiderefult_item_time2).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("22:53")) }
            findViewById<View>(R.id.tv_guiderefult_item_time3).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("01:39")) }
            findViewById<View>(R.id.tv_guiderefult_item_time4).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("03:16")) }
            findViewById<View>(R.id.tv_guiderefult_item_time5).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("07:10")) }
            findViewById<View>(R.id.tv_guiderefult_item_time6).let { (it as TextView).setText(LocaleUtils.formatTo12Hour("07:10")) }
        }

        // Removing queued ticks first keeps a single chain, so repeated restarts still advance
        // stage once per second.
        mHandler.removeCallbacks(cycleRunnable)
        stage = -1
        // Scrolls by the negated offsets, back to the top over 250 ms.
        smoothScrollBy(0 - scrollX, 0 - scrollY, 250)
        cycleTimer = Timer()
        cycling = true
        mHandler.postDelayed(cycleRunnable, cycleDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the tick chain dropped on detach once a cycle has been started.
        if (cycleTimer != null) {
            // Removing first avoids a second chain if a tick is still queued. If cycling is
            // already false, the posted tick does nothing and stops.
            mHandler.removeCallbacks(cycleRunnable)
            mHandler.postDelayed(cycleRunnable, cycleDelay)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops queued ticks so none run while detached. stage and cycling are kept, so
        // reattaching resumes from the same stage.
        mHandler.removeCallbacks(cycleRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Runs on every size change, rebinding the items by child index 0 to 4 and reading their
     * measured heights again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        contentLayout = getChildAt(0) as LinearLayout
        firstItem = contentLayout.getChildAt(0)
        secondItem = contentLayout.getChildAt(1)
        thirdItem = contentLayout.getChildAt(2)
        fourthItem = contentLayout.getChildAt(3)
        fifthItem = contentLayout.getChildAt(4)

        firstItemHeight = firstItem?.measuredHeight ?:0
        secondItemHeight = secondItem?.measuredHeight ?:0
        thirdItemHeight = thirdItem?.measuredHeight ?:0
        fourthItemHeight = fourthItem.measuredHeight
        fifthItemHeight = fifthItem.measuredHeight

        // The height left after the first three items is halved. For example, 1000 minus 200, 300
        // and 100 gives 400, so the third and second items each get a 200 px top margin, which the
        // stage-1 scroll then reads for the second item.
        val height = this.height - firstItemHeight - secondItemHeight - thirdItemHeight
        val modifyThirdItemLayoutParams = (thirdItem?.layoutParams as MarginLayoutParams)
        modifyThirdItemLayoutParams.topMargin = height/2
        val constraintFourthItemMargin = modifyThirdItemLayoutParams.topMargin
        thirdItem?.setLayoutParams(modifyThirdItemLayoutParams)

        val modifyFourthItemLayoutParams = (secondItem?.layoutParams as MarginLayoutParams)
        modifyFourthItemLayoutParams.topMargin = constraintFourthItemMargin
        secondItem?.setLayoutParams(modifyFourthItemLayoutParams)

        // Runs after the margins are set, so each resize reapplies the default look to the first
        // two items.
        playDefaultAnimations()
    }
}
