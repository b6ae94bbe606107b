/*
 * A FrameLayout wrapping one ViewPager2 that advances itself through a posted Runnable. The flags
 * loop, autoPlay and running must all be true for pages to advance. Each setter and startLoop
 * re-post through restart, while stopLoop cancels. A built-in callback mirrors the selected page
 * onto the optional dot indicator, and an external callback can be swapped through
 * pageChangeCallback.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import indicator.DotIndicator

/**
 * The guide result's banner: a pager that moves on to its next page every scrollTime ms while it
 * loops and plays, wrapping round at the end, with a dot indicator.
 */
class AuthGuideRefultBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val viewPager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    var indicator: DotIndicator? = null

    /** How long each page stays before the banner moves on. */
    var scrollTime = 3000L

    private var loop = false
    private var autoPlay = true
    private var running = false

    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        set(value) {
            // Unregistering the old one first keeps at most one external callback registered; null
            // just clears it.
            field?.let { viewPager.unregisterOnPageChangeCallback(it) }
            field = value
            value?.let { viewPager.registerOnPageChangeCallback(it) }
        }

    val currentPager: Int get() = viewPager.currentItem

    private val next = object : Runnable {
        override fun run() {
            val count = viewPager.adapter?.itemCount ?: 0
            // Checked on every run, so a flag cleared between posts ends the cycle; a missing or
            // empty adapter stops it too.
            if (!running || !loop || !autoPlay || count == 0) return
            // The modulo wraps round: with 3 pages, page 2 moves on to 0.
            viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            postDelayed(this, scrollTime)
        }
    }

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.current = position
            }
        })
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        restart()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        restart()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
    }

    fun startLoop() {
        running = true
        restart()
    }

    fun stopLoop() {
        running = false
        removeCallbacks(next)
    }

    private fun restart() {
        // Removing first keeps at most one pending post, so repeated setter calls do not speed up
        // the cycle.
        removeCallbacks(next)
        // Setting loop or autoPlay before startLoop posts nothing; startLoop then begins the
        // cycle.
        if (running && loop && autoPlay) postDelayed(next, scrollTime)
    }
}
