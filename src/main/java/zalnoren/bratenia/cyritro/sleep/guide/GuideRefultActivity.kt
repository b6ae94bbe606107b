/*
 * Shows guide pages in a looping banner with a white dot indicator, and runs page-specific effects
 * as pages are selected. Selecting page 1 hides its cover, starts its animation and audio, and
 * runs a short animator that feeds the adapter. Selecting page 2 starts a scroll. The adapter's
 * currentPage, written on each selection, is read by onResume and onStop to resume or halt audio
 * and the auto-loop. onDestroy stops audio, timers and pending scroll callbacks, and
 * setupWindowFlags draws the layout under a transparent, light-icon status bar.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import indicator.DotIndicator
import java.lang.reflect.InvocationTargetException
import listeners.AdapterUpdateListener
import listeners.StartHomeClickListener
import app.settings.AppSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.weight.AuthGuideRefultBanner
import util.UiUtils

class GuideRefultActivity : BaseActivity() {

    /**
     * Built on first access. That access must come after the layout from getLayoutId is in place,
     * or the banner lookup finds nothing.
     */
    val adapter: GuideRefultAdapter by lazy {
        GuideRefultAdapter(this, findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager))
    }

    companion object {
        const val START_INDEX = 0
    }

    override fun setupBanner() {
        val mDotIndicator = DotIndicator(this@GuideRefultActivity, UiUtils.indicatorOptions(this@GuideRefultActivity)).apply {
            val dotSize = dp2px(5.0f)
            // normalWidth follows dotWidth while both are still equal
            if (dotWidth == normalWidth) {
                normalWidth = dotSize
            }
            dotWidth = dotSize
            normalWidth = dp2px(5.0f)
            normalColor = ContextCompat.getColor(this@GuideRefultActivity, R.color.white_50)
            selectedColor = Color.WHITE
        }

        with(findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager)) {
            setLoop(true)
            // Detaches any indicator already attached, so running setup again does not stack two
            // indicators.
            indicator?.let { removeView(it.getView()) }
            indicator = mDotIndicator
            addView(mDotIndicator.getView(), indicator!!.getParams())
            viewPager.offscreenPageLimit = 3
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            scrollTime = 1200L

            // Registered before setAdapter below, so the first selection already goes through this
            // callback.
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Once the user starts dragging, automatic looping is switched off for the
                    // banner.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        this@GuideRefultActivity.findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager)
                            .setLoop(false)
                    }
                }

                override fun onPageSelected(position: Int) {
                    val adapter = this@GuideRefultActivity.adapter
                    // Kept so onResume and onStop know which page is showing.
                    adapter.currentPage = position
                    when (position) {
                        // Returning to page 0 rebinds only that first item.
                        0 -> adapter.notifyItemRangeChanged(0, 1)
                        1 -> {
                            // The cover is hidden and secondPageShown is set before startAnimation
                            // runs, so the animation plays on the revealed page.
                            adapter.secondHolder?.let { it.getCoverView().visibility = View.GONE }
                            adapter.secondPageShown = true
                            adapter.secondHolder?.startAnimation()
                        }
                        2 -> {
                            // Starts the third page's scroll, then rebinds that item.
                            adapter.thirdHolder?.startScroll()
                            adapter.notifyItemChanged(position)
                        }
                    }
                    // Only page 1 has audio. For example, moving from page 1 to page 2 stops
                    // playback here, and moving back to page 1 restarts it. A 3000 ms animator
                    // from 0 to 0.5 also reports each frame to the adapter through
                    // AdapterUpdateListener.
                    if (position == 1) {
                        ValueAnimator().apply {
                            setFloatValues(0.0f, 0.5f)
                            duration = 3000L
                            addUpdateListener(AdapterUpdateListener(adapter))
                            start()
                        }
                        if (!adapter.mixEngine.isPlaying) adapter.mixEngine.play()
                    } else if (adapter.mixEngine.isPlaying) {
                        adapter.mixEngine.stop(adapter.context)
                    }
                }
            }
        }

        // Attached last, after the loop, indicator, pager settings and callback are configured.
        findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager).setAdapter(adapter)

        findViewById<AppCompatTextView>(R.id.start_home_btn).setOnClickListener(StartHomeClickListener(this, 0))
    }

    override fun getLayoutId(): Int = R.layout.guide_refult

    public override fun setupWindowFlags() {
        getWindow()?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Read the EMUI version from the hidden SystemProperties class
                val emuiVersion: String = try {
                    // Reads the ro.build.version.emui property through reflection. Any failure is
                    // printed and falls back to a blank version, which is handled like any other
                    // non-matching device.
                    val systemProperties = Class.forName("android.os.SystemProperties")
                    systemProperties.getDeclaredMethod("get", String::class.java)
                        .invoke(systemProperties, "ro.build.version.emui") as String
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    ""
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    ""
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    ""
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                // Only the exact version EmotionUI_3.1 keeps the translucent status flag.
                if ("EmotionUI_3.1" != emuiVersion) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                // This assignment replaces any earlier visibility flags. The light-status-bar flag
                // below is then OR-ed onto it.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().decorView.systemUiVisibility =
                        getWindow().decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

                // With the layout extended under the status bar, a transparent bar lets the page
                // background show through.
                getWindow().statusBarColor = Color.TRANSPARENT
            }
        }

        // Runs on every API level, outside the version check.
        UiUtils.mesureStatusBarHeight(this)
        AppSettings.isSleepLaunchApp = false
    }

    override fun onDestroy() {
        // Stops audio, cancels the first page's cycle timer and removes the third page's pending
        // scroll task, so none of them fires after destruction.
        super.onDestroy()
        adapter.run {
            mixEngine.run {
                if (isPlaying) stop(adapter.context)
            }
            firstHolder?.scrollView?.cycleTimer?.cancel()
            thirdHolder?.run {
                handler.removeCallbacks(scrollTask)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.run {
            // Rebinds the visible page. Audio resumes only when page 1 is showing, matching
            // onPageSelected.
            notifyItemChanged(currentPage)
            if (currentPage == 1) if (!mixEngine.isPlaying) mixEngine.play()
        }
        findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager).startLoop()
    }

    override fun onStop() {
        super.onStop()
        adapter.run {
            // Audio is stopped only when page 1 is current, since only that page starts it.
            if (currentPage == 1) {
                secondHolder?.run {
                    mixEngine.run {
                        if (isPlaying) stop(adapter.context)
                    }
                }
            }
        }
        // Auto-paging halts while the activity is stopped, and onResume starts it again.
        findViewById<AuthGuideRefultBanner>(R.id.guide_refult_viewpager).stopLoop()
    }
}
