/*
 * Adapter for a three-page guide result pager, each position with its own layout and holder. Page
 * 0 rebuilds a 250dp scrolling view and restarts its cycle, but only while the pager sits on page
 * 0. Page 1 starts a looping drawable, a one-time rain sound mix and a staggered layout animation
 * that can reveal its content through revealPending. Page 2 hosts a non-scrollable inner list that
 * a main-thread timer shortens by its head row every 1400 ms, drawing rows from dataList. The
 * adapter reads currentPage but never assigns it, so its users must keep it in step with the
 * pager.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import animator.ListItemAnimator

import com.chad.library.adapter.base.BaseViewHolder

import sound.BannerAutoScroller

import util.DensityUtils

import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.weight.AuthGuideRefultBanner
import zalnoren.bratenia.cyritro.sleep.weight.GuideRefultScrollView

class GuideRefultAdapter(val context: Context, pager: AuthGuideRefultBanner?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on the first successful startMix call; all page-1 holders of this adapter share this
     * one instance.
     */
    val mixEngine by lazy { BannerAutoScroller() }

    /**
     * Each onCreateViewHolder call overwrites the matching field, so these always point at the
     * most recently created holder of each page.
     */
    var gd3Handler: GuideRefult3Holder? = null
    var gd2Holder: GuideRefult2Holder? = null
    lateinit var holder: GuideRefult1Holder
    lateinit var mPager: AuthGuideRefultBanner
    /**
     * Thirty-three entries cycling 0, 1, 2; the page-2 inner adapter receives this same list as
     * its items, so its removals shrink this list too.
     */
    private val dataList: MutableList<Int> = mutableListOf(0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2)

    /**
     * Gates startMix, which only proceeds on 1, and the page-2 timer restart, which only happens
     * when this equals 2.
     */
    var currentPage = 0

    /**
     * Read and cleared by playEnterAnimation: true makes the page-1 parent visible once, then the
     * flag always resets to false.
     */
    var revealPending = false

    // the result screen's names for the pages' holders and the reveal flag
    val firstHolder: GuideRefult1Holder? get() = if (::holder.isInitialized) holder else null
    val secondHolder: GuideRefult2Holder? get() = gd2Holder
    val thirdHolder: GuideRefult3Holder? get() = gd3Handler
    var secondPageShown: Boolean
        get() = revealPending
        set(value) {
            revealPending = value
        }

    /**
     * With a null pager, mPager stays uninitialized and must be assigned before page 0 binds, or
     * reading it throws.
     */
    init {
        if (pager != null) mPager = pager
    }

    /**
     * Fixed at three pages; with viewType equal to position, each position inflates its own
     * layout.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_refult_guide_1, parent, false)
            holder = GuideRefult1Holder(context, view)
            return holder
        } else if (viewType == 1) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.layout_refult_guide_2, parent, false)
            gd2Holder = GuideRefult2Holder(view)
            return gd2Holder as GuideRefult2Holder
        } else if (viewType == 2) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.layout_refult_guide_3, parent, false)
            gd3Handler = GuideRefult3Holder(view)
            return gd3Handler as GuideRefult3Holder
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_refult_guide_2, parent, false)
        return GuideRefult1Holder(context, view)
    }

    /**
     * Only positions 0 to 2 do anything, and each branch also checks the holder type before
     * acting.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            0 -> if (holder is GuideRefult1Holder) {
                // Off page 0 the previous scroll content is kept unchanged.
                if (mPager.currentPager != 0) return
                // Clearing first keeps repeated binds from stacking several scroll views inside
                // the parent.
                holder.scrollParent.removeAllViews()

                val scroll: View = LayoutInflater.from(holder.context)
                    .inflate(R.layout.guide_scrollview_layout, null)
                val mHeight = DensityUtils.dpToPx(holder.context, 250f)
                holder.scrollParent.layoutParams.height = mHeight
                holder.scrollParent.addView(scroll)
                // The scroll view is found through the parent after it is added, and stored on the
                // holder for later use.
                holder.scrollView = (holder.scrollParent.findViewById<View>(R.id.scrollview) as GuideRefultScrollView)
                val scrollView = holder.scrollView
                scrollView!!.overScrollMode = View.OVER_SCROLL_NEVER
                scrollView.restartCycle()
            }
            1 -> if (holder is GuideRefult2Holder) {
                holder.playEnterAnimation()
            }
            2 -> if (holder is GuideRefult3Holder) {
                // Restarting the timer only when page 2 is current keeps the list from ticking
                // while it is off screen.
                if (currentPage == position) {
                    holder.resetList()
                }
            }
        }
    }

    /**
     * With no payloads this delegates to the full bind, so page 1 starts its animation in both
     * calls; startMix's flag keeps the sound from starting twice.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.size == 0) {
            onBindViewHolder(holder, position)
        }
        if (position == 1 && holder is GuideRefult2Holder) {
            holder.playEnterAnimation()
        }
    }

    inner class GuideRefult1Holder(var context: Context, view: View) : BaseViewHolder(view) {
        var scrollView: GuideRefultScrollView? = null
        /**
         * The lookup is deferred until first use and then cached on the holder.
         */
        val scrollParent by lazy { view.findViewById<FrameLayout>(R.id.guide_scrollview_parent) }
    }

    inner class GuideRefult2Holder(view: View) : BaseViewHolder(view) {
        private val parentLayout by lazy { view.findViewById<LinearLayout>(R.id.rl_guiderefult2_parent) }
        private  val icon by lazy { view.findViewById<ImageView>(R.id.iv_guide_refult) }

        /**
         * Per holder, so a newly created page-1 holder can start the mix again.
         */
        private var mixStarted = false

        /**
         * Runs once per holder creation, not per bind. The rain mix starts once, when page 1 is
         * the current page.
         */
        init {
            // The icon's background must be an AnimationDrawable, or this cast throws while the
            // holder is being built.
            val bannerDrawable = (icon.background) as AnimationDrawable
            bannerDrawable.start()
            // If currentPage is not 1 yet, this returns without setting the flag, leaving the
            // start to a later playEnterAnimation.
            startMix()
        }

        private fun startMix() {
            // Setting the flag before any work means a later failure still blocks a retry.
            if (mixStarted || currentPage != 1) return
            mixStarted = true
            val mixSoundInfo = MixSoundModel()
            val soundList: ArrayList<SoundModel> = ArrayList()
            val rainModel = SoundModel()
            // A single-sound mix: one rain entry at volume 50 is the whole list handed to the
            // engine.
            rainModel.dynamicState = 1
            rainModel.name = "ForestRain"
            rainModel.fileName = "rain_on_leaves.ogg"
            rainModel.volume = 50
            soundList.add(rainModel)
            mixSoundInfo.setSoundList(soundList)
            mixEngine.playMix(context, mixSoundInfo)

            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Below API 24, or with notification policy access granted, the music stream is set to
            // absolute index 10; otherwise the volume is left alone, and any exception from the
            // call is swallowed.
            if (Build.VERSION.SDK_INT < 24 || notificationManager.isNotificationPolicyAccessGranted) {
                try {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        10,
                        AudioManager.FLAG_ALLOW_RINGER_MODES
                    )
                } catch (e: Exception) {
                }
            }
        }

        /** The cover over page 2 until the page is first shown. */
        fun getCoverView(): View = itemView.findViewById(R.id.iv_guide_refult_cover)

        /**
         * Alias kept so callers can use either name.
         */
        fun startAnimation() = playEnterAnimation()

        fun playEnterAnimation() {
            startMix()
            // Each child of parentLayout runs the set in order, delayed by 0.2 of the animation's
            // duration after the previous one.
            val animation = AnimationUtils.loadAnimation(context, R.anim.guiderefult2_animation_set)
            val animationController = LayoutAnimationController(animation)
            animationController.order = LayoutAnimationController.ORDER_NORMAL
            animationController.delay = 0.2f
            animationController.interpolator = AccelerateDecelerateInterpolator()
            parentLayout.layoutAnimation = animationController
            animationController.start()
            if (revealPending) {
                parentLayout.visibility = View.VISIBLE
            }
            revealPending = false
        }
    }

    //-----guide3 滚动通知SleepQuality数据-----
    class GuideRefult3Adapter(val context: Context?, val items: MutableList<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View =
                LayoutInflater.from(context)
                    .inflate(R.layout.guiderefult3_animation_item, parent, false)
            return GuideRefult3ItemHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder as GuideRefult3ItemHolder) {
                // Values other than 0, 1 or 2 leave the icon and label as they were.
                when (items[position]) {
                    0 -> {
                        icon.setBackgroundResource(R.drawable.icon_gd_statistic_s1)
                        label.text = context?.getString(R.string.sleep_quality_dialog_title)
                    }
                    1 -> {
                        icon.setBackgroundResource(R.drawable.icon_gd_statistic_s2)
                        label.text = context?.getString(R.string.fell_asleep)
                    }
                    2 -> {
                        icon.setBackgroundResource(R.drawable.icon_gd_statistic_s3)
                        label.text = context?.getString(R.string.in_bed)
                    }
                }
                // The top row is drawn at 0.8 alpha.
                if (position == 0)
                    container.alpha = 0.8f
            }
        }

        inner class GuideRefult3ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
            var icon: ImageView = view.findViewById(R.id.iv_guide_refult)
            var label: TextView = view.findViewById(R.id.tv_guide_refult)
            var container: ConstraintLayout = view.findViewById(R.id.constrainlayout_guiderefult3_item)
        }
    }

    inner class GuideRefult3Holder(view: View) : BaseViewHolder(view) {
        private val list by lazy { view.findViewById<RecyclerView>(R.id.ll_guiderefult3_parent) }
        /**
         * Posting on the main looper lets the task touch the RecyclerView directly.
         */
        val handler = Handler(Looper.getMainLooper())
        /**
         * Each tick removes the head row with an animated removal and then reschedules itself, so
         * it runs until resetList removes it. The refill check comes before the removal: starting
         * at 33 entries, the 25th tick sees 9, adds 33 to make 42, then removes one, leaving 41.
         */
        val scrollTask = object : Runnable {
            override fun run() {
                if (list.adapter is GuideRefult3Adapter) {
                    if (dataList.size < 10) {
                        dataList.addAll(mutableListOf(0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2))
                    }
                    (list.adapter as GuideRefult3Adapter).items.removeAt(if ((list.adapter as GuideRefult3Adapter).items.size - 1 >= 0) 0 else (list.adapter as GuideRefult3Adapter).items.size - 1)
                    (list.adapter as GuideRefult3Adapter).notifyItemRemoved(0)
                }
                // 循环时间间隔（以毫秒为单位）
                handler.postDelayed(this, 1400)
            }
        }

        init {
            // The removal duration is shorter than the move duration, so the head row leaves
            // before the others finish sliding up.
            val mListShowItemAnimator = ListItemAnimator()
            // 设置动画效果
            mListShowItemAnimator.removeDuration = 390 //控制item弹上去的消失
            mListShowItemAnimator.moveDuration = 600
            list.itemAnimator = mListShowItemAnimator
            // Blocking vertical scrolling means the rows only move through the timed removals.
            list.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Passing dataList itself is what ties this list's rows to the adapter-level list.
            list.adapter = GuideRefult3Adapter(context, dataList)
        }

        fun startScroll() = resetList()

        fun resetList() {
            // Removing pending posts first keeps repeated resets from running parallel timers. The
            // new adapter reuses the current dataList, so the list resumes from its present head
            // row rather than from the original order.
            handler.removeCallbacks(scrollTask)
            handler.postDelayed(scrollTask, 1400)
            list.adapter=GuideRefult3Adapter(context,dataList)
        }

    }
}
