/*
 * Runs a five-page guide in a ViewPager, moving between pages through button listeners, the back
 * key and the host callback. initViews fills the shared pages array, reusing fragments the
 * fragment manager already holds. It then wires the pager, buttons and page indicator, and jumps
 * to a starting page. currentPage is the one cursor that advancePage, onBackPressed, onHostInit
 * and the saved-state methods read and change. Going past the last page, or any exception while
 * checking the current page, opens GuideResultActivity and calls AppRestarter.restart().
 */
package zalnoren.bratenia.cyritro.sleep.guide

import cyritro.ui.adapter.UiActionRunnable
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.view.ViewAnimationHelper
import app.base.FragmentHostActivity
import app.context.ColorResolver
import com.google.android.material.button.MaterialButton
import app.ui.WindowUtils
import navigation.FragmentLocator
import app.guide.BaseFragment
import app.guide.DispatchClickListener
import guidepages.Guide9LaunchBlock
import guidepages.GuideLastFragment
import zalnoren.bratenia.cyritro.sleep.iap.GuidePageChangeListener
import guidepages.GuidePermissionFragment
import app.guide.GuideRemoteFragment
import app.guide.MonthTabClickListener
import app.guide.WeekTabClickListener
import logging.Logger
import lifecycle.AppRestarter
import widget.ViewPagerScroller
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.NoScrollViewPager
import strings.StringDecoder
import app.alarm.SleepUtils

class GuideRemoteAActivity : FragmentHostActivity() {
    /**
     * Filled lazily by findCachedView, keyed by view id; only views that were actually found are
     * stored.
     */
    val viewCache = LinkedHashMap<Int, View?>()
    /**
     * Index of the shown page, saved and restored under POSITION_KEY; advancePage can push it to
     * pages.size, which triggers the result screen.
     */
    var currentPage = 0
    /**
     * Index at which the back button and indicator are hidden; 4 is the last of the five slots in
     * pages.
     */
    var lastIndex = 4

    /**
     * Lazy, so it is built in initViews after pages is filled; it holds the same array, so later
     * writes to pages reach it.
     */
    val pagerAdapter: GuidePagerAdapter by lazy {
        GuidePagerAdapter(
            supportFragmentManager, pages
        )
    }

    /**
     * Stored flag defaulting to false; when true, initViews starts the guide at page 3 instead of
     * page 0.
     */
    val guideFlagPref: Boolean by SleepUtils.createPair(
        false,
        StringDecoder.decode("", "")
    )

    companion object {
        // Bundle key under which currentPage is saved and read back.
        val POSITION_KEY = StringDecoder.decode("", "")
        private val TAG = StringDecoder.decode("", "")
    }


    override fun getLayoutResId(): Int = R.layout.guide_layout_ab

    override fun initViews() {
        lastIndex = 4
        // If the manager already has this fragment, the pages were recreated, and the existing
        // instances are reused. FragmentPagerAdapter reattaches restored fragments without calling
        // getItem, so new instances would not be the ones shown.
        val guide9Fragment = FragmentLocator.find(
            supportFragmentManager, Guide9ABFragment::class.java
        )
        if (guide9Fragment == null) {
            pages[0] = Guide9ABFragment()
            pages[1] = Guide8ABFragment()
            pages[2] = GuideRemoteFragment()
            pages[3] = GuidePermissionFragment()
            pages[4] = GuideLastFragment()

        } else {
            pages[0] = guide9Fragment
            // Each lookup may yield null, and GuidePagerAdapter.getItem then substitutes an empty
            // Fragment.
            pages[1] = FragmentLocator.find(
                supportFragmentManager, Guide8ABFragment::class.java
            )
            pages[2] = FragmentLocator.find(
                supportFragmentManager, GuideRemoteFragment::class.java
            )
            pages[3] = FragmentLocator.find(
                supportFragmentManager, GuidePermissionFragment::class.java
            )
            pages[4] = FragmentLocator.find(
                supportFragmentManager, GuideLastFragment::class.java
            )
        }

        // Start the first page's work in that page's own lifecycle scope
        val requiredFragment0 = pages[0] as Guide9ABFragment
        // The cast above holds because both branches put a Guide9ABFragment in slot 0; the block
        // runs once that fragment reaches CREATED.
        val firstPageScope = requiredFragment0.lifecycleScope
        firstPageScope.launchWhenCreated(Guide9LaunchBlock(requiredFragment0, false, null))

        WindowUtils.applyStatusBarPadding(findCachedView(R.id.iv_status_top) as ImageView, false)
        (findCachedView(R.id.view_pager) as NoScrollViewPager).adapter = pagerAdapter
        (findCachedView(R.id.view_pager) as NoScrollViewPager).offscreenPageLimit = 5
        (findCachedView(R.id.view_pager) as NoScrollViewPager).addOnPageChangeListener(GuidePageChangeListener(this))

        (findCachedView(R.id.backIv) as AppCompatImageButton).setOnClickListener(DispatchClickListener(this, 0))

        ViewAnimationHelper.applyTouchFeedback(findCachedView(R.id.nextBtn) as AppCompatButton)
        (findCachedView(R.id.nextBtn) as AppCompatButton).setOnClickListener(WeekTabClickListener(this, 0))
        (findCachedView(R.id.skipBtn) as MaterialButton).setOnClickListener(MonthTabClickListener(this, 0))

        updateButtons(index = currentPage, show = true)

        (findCachedView(R.id.guide_flag) as GuideABFlagView).setupWithViewPager(
            findCachedView(R.id.view_pager) as NoScrollViewPager, 3
        )
        // advancePage adds to currentPage, so from 0 a true flag lands on index 3,
        // GuidePermissionFragment.
        advancePage(if (guideFlagPref) 3 else 0)
    }

    override fun onBackPressed() {
        // Page 0 restarts the app, the last page swallows back, and any other page steps one page
        // back.
        when (currentPage) {
            0 -> {
                AppRestarter.restart()
            }

            // Back is ignored on the last page
            pages.size - 1 -> {
                return
            }

            else -> {
                // Decrement first, then move the pager; the check keeps a negative index from
                // reaching setCurrentItem.
                currentPage--
                if (currentPage >= 0) (findCachedView(R.id.view_pager) as NoScrollViewPager).setCurrentItem(
                    currentPage
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Install a custom scroller into the pager through reflection
        try {
            // Replaces the pager's scroller through reflection so page changes take 1000 ms. Any
            // failure is only printed, and the default scroller stays.
            val declaredField = ViewPager::class.java.getDeclaredField(StringDecoder.decode("", ""))
            declaredField.isAccessible = true
            declaredField.set(
                findCachedView(R.id.view_pager) as NoScrollViewPager,
                ViewPagerScroller(this).apply { setDuration(1000) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SleepUtils.preloadImages(this)
        window.decorView.systemUiVisibility = 1280
        window.statusBarColor = 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to index 3, the GuidePermissionFragment slot; a null slot is skipped by
        // the safe call.
        pages[pages.size.minus(2)]?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentPage = savedInstanceState.getInt(POSITION_KEY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(POSITION_KEY, currentPage)
    }

    override val fragments: Array<BaseFragment?> get() = pages

    /**
     * Advances one page only when the current page does not report false from canGoNext. An index
     * of 5 or more throws on pages[currentPage], and the catch opens the result screen.
     */
    override fun onHostInit() {
        try {
            if (pages[currentPage]?.canGoNext() == false) {
                return
            } else {
                advancePage(1)
            }
        } catch (e: Exception) {
            startActivity(
                Intent(this, GuideResultActivity::class.java)
            )
            overridePendingTransition(R.anim.jump_enter_activity, R.anim.jump_exit_activity)
            AppRestarter.restart()
        }

    }

    /**
     * The button first gets black_1d20, and visible overrides it with black_1d, so false keeps the
     * first color.
     */
    override fun setFragmentsVisible(visible: Boolean) {
        (findCachedView(R.id.nextBtn) as AppCompatButton).setTextColor(
            ColorResolver.getColor(
                this@GuideRemoteAActivity, R.color.black_1d20
            )
        )
        if (visible) {
            (findCachedView(R.id.nextBtn) as AppCompatButton).setTextColor(
                ColorResolver.getColor(this@GuideRemoteAActivity, R.color.black_1d)
            )
        }
    }



    class GuidePagerAdapter(
        fragmentManager: FragmentManager, val fragments: Array<BaseFragment?>
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = fragments.size

        /**
         * An empty slot yields a blank Fragment so the pager never receives null.
         */
        override fun getItem(position: Int): Fragment = fragments[position] ?: Fragment()
    }

    /**
     * For example, index 0 hides back but shows the indicator, and index 4 hides back and removes
     * the indicator.
     */
    fun updateButtons(index: Int, show: Boolean) {
        (findCachedView(R.id.backIv) as AppCompatImageButton).visibility =
            if ((index == 0 || (index == lastIndex))) View.INVISIBLE else View.VISIBLE
        Logger.log(StringDecoder.decode("", "") + (index == lastIndex))
        (findCachedView(R.id.guide_flag) as GuideABFlagView).visibility =
            if ((index == lastIndex)) View.GONE else View.VISIBLE

        (findCachedView(R.id.nextBtn) as AppCompatButton).visibility =
            if (show) View.VISIBLE else View.INVISIBLE
        // The line above sets INVISIBLE whenever show is false, so the runnable is posted after
        // 500 ms each time show is false.
        if (!show && ((findCachedView(R.id.nextBtn) as AppCompatButton).visibility != View.GONE)) {
            (findCachedView(R.id.nextBtn) as AppCompatButton).postDelayed(
                UiActionRunnable(this, 1), 500
            )
        }
    }

    fun findCachedView(id: Int): View? {
        // Misses are not cached, so a view not yet inflated is looked up again on the next call.
        return this.viewCache[id] ?: this.findViewById<View>(id)?.also {
            this.viewCache[id] = it
        }
    }

    /**
     * Five slots, matching the five assignments in initViews and lastIndex 4.
     */
    val pages by lazy { arrayOfNulls<BaseFragment>(5) }

    /**
     * Example: from 3 with i = 1 the pager shows 4; from 4, currentPage becomes 5 and the result
     * activity starts. Once currentPage is 5 or more, it no longer grows.
     */
    fun advancePage(i: Int) {
        if (currentPage < pages.size) {
            currentPage += i
            if (currentPage < pages.size) {
                (findCachedView(R.id.view_pager) as NoScrollViewPager).setCurrentItem(currentPage)
                return
            }
        }
        startActivity(Intent(this, GuideResultActivity::class.java))
        overridePendingTransition(R.anim.jump_enter_activity, R.anim.jump_exit_activity)
        AppRestarter.restart()

    }
}
