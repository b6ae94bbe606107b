/*
 * Hosts a two-page week and month statistics pager and decides whether an empty-data panel or a
 * premium guide panel covers it. setupViewPager builds or reuses the two pages and wires the tab
 * labels, and selectTab and the page listener keep those labels in step with the pager. Session
 * lists come from the parent statistics fragment, the sleep cache or subscribed events.
 * refreshState scans them in the background and sets hasLongSleep when any session reaches 30
 * after dividing its span by 60,000. hasLongSleep is saved across recreation and drives which
 * panel the subscribe handler and updateEmptyAndGuideState show, while views are looked up through
 * a cache that is cleared when the view is destroyed.
 */
package app.journal

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.alarm.PremiumManager
import analytics.AnalyticsManager
import app.base.BaseVmFragment
import cache.SleepCache
import app.chips.ChipPagerAdapter
import app.context.ColorResolver
import navigation.FragmentLocator
import app.guide.MonthTabClickListener
import app.guide.PremiumJumpClickListener
import app.guide.TrackSleepClickListener
import app.guide.WeekTabClickListener
import logging.Logger
import page.SleepPage
import app.premium.PremiumBilling
import app.guide.TrackMonthClickListener
import app.statistics.viewmodel.LoadStatisticsAction
import app.statistics.viewmodel.StatistiscChildViewModel as StatisticsChildViewModel
import strings.StringDecoder
import app.text.TextFormatter
import app.track.TrackMonthFallbackClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.widget.NoScrollViewPager
import java.util.ConcurrentModificationException

class StatisticsChildFragment : BaseVmFragment<StatisticsChildViewModel>() {
    
 companion object {
        /**
         * Bundle key under which hasLongSleep is saved and restored.
         */
        val stateKey = StringDecoder.decode("", "")
    }

    /**
     * Drops every cached view. It is called from onDestroyView, so lookups made after a new view
     * is created do not return views from the old hierarchy.
     */
    override fun clearPending() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int = R.layout.statistics_child_layout

    override fun getViewModelClass(): Class<StatisticsChildViewModel> = StatisticsChildViewModel::class.java

    /**
     * View cache keyed by view id, filled lazily by findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for id, or finds it in the current view and caches it. If there is
     * no view or no such id, the non-local return yields null and nothing is cached, so a later
     * call tries again. Callers that cast the result with as to a non-null type throw when it is
     * null.
     */
    private fun findViewCached(@IdRes id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    private var hasLongSleep = false // 周/月视图下是否有超过0.5小时的睡眠，有则不显示空数据视图
    /**
     * Index 0 holds the week page and index 1 the month page, matching the pager positions used by
     * selectTab and PageChangeListener.
     */
    private val childFragments = arrayOfNulls<SleepPage>(2)
    /**
     * Created on first access in setupViewPager, from the activity's fragment manager and the page
     * array.
     */
    private val pagerAdapter: ChipPagerAdapter by lazy {
        ChipPagerAdapter(activity?.supportFragmentManager, childFragments)
    }

    override fun setupViewPager() {
        // If a week page already exists in the parent manager, both existing pages are reused
        // instead of creating new instances. In that case the month lookup may return null.
        val weekFragment = FragmentLocator.findFragment(parentFragmentManager, WeekFragment::class.java)
        if (weekFragment == null) {
            childFragments[0] = WeekFragment()
            childFragments[1] = MonthFragment()
        } else {
            childFragments[0] = weekFragment
            childFragments[1] = FragmentLocator.findFragment(parentFragmentManager, MonthFragment::class.java)
        }

        (findViewCached(R.id.statistics_child_viewPager) as NoScrollViewPager).let {
            // A limit of 2 keeps both pages alive while switching between them.
            it.offscreenPageLimit = 2
            it.adapter = pagerAdapter
            it.addOnPageChangeListener(PageChangeListener(this))
        }

        (findViewCached(R.id.tv_week) as TextView).setOnClickListener(WeekTabClickListener(this, 3))
        (findViewCached(R.id.tv_month) as TextView).setOnClickListener(MonthTabClickListener(this, 3))

        (findViewCached(R.id.tv_week) as TextView).isSelected = true
        (findViewCached(R.id.tv_month) as TextView).setTextColor(
            ColorResolver.getColor(requireActivity(), R.color.white_31)
        )
    }

    /**
     * isWeek 是否选择的WEEK
     * isFromCheck 是否是点击事件
     */
    fun selectTab(isWeek: Boolean, isFromCheck: Boolean) {
        // The selected tab gets white text and the other gets white_31. For example, isWeek=false
        // marks the month label selected and white, and the week label unselected and white_31.
        if (isWeek) {
            (findViewCached(R.id.tv_week) as TextView).isSelected = true
            (findViewCached(R.id.tv_month) as TextView).isSelected = false
            (findViewCached(R.id.tv_month) as TextView).setTextColor(
                ColorResolver.getColor(requireActivity(), R.color.white_31)
            )
            (findViewCached(R.id.tv_week) as TextView).setTextColor(
                ColorResolver.getColor(requireActivity(), R.color.white)
            )
            // Only a tap moves the pager. The page listener passes false because the pager already
            // shows that page.
            if (isFromCheck) {
                (findViewCached(R.id.statistics_child_viewPager) as NoScrollViewPager).setCurrentItem(0)
            }
        } else {
            (findViewCached(R.id.tv_week) as TextView).isSelected = false
            (findViewCached(R.id.tv_month) as TextView).isSelected = true
            (findViewCached(R.id.tv_month) as TextView).setTextColor(
                ColorResolver.getColor(requireActivity(), R.color.white)
            )
            (findViewCached(R.id.tv_week) as TextView).setTextColor(
                ColorResolver.getColor(requireActivity(), R.color.white_31)
            )
            if (isFromCheck) {
                (findViewCached(R.id.statistics_child_viewPager) as NoScrollViewPager).setCurrentItem(1)
            }
        }
    }


    /**
     * Sessions to evaluate; while this is null, refreshState does nothing.
     */
    var sleepSessions: List<UserDataSource>? = null

    fun refreshState() {
        // Counts the sessions off the main thread, then updates the empty view on the main thread
        GlobalScope.launch(Dispatchers.IO) {
            // A null list leaves both hasLongSleep and the panel untouched.
            sleepSessions?.let { sessionList ->
                hasLongSleep = false
                // If the list changes during iteration, the exception ends the scan and whatever
                // result was found so far stands.
                try {
                    sessionList.forEach { session ->
                        val duration = (session.section_end_date - session.section_date) / (1000 * 60)
                        // The span is divided by 60,000 and compared to 30. A difference of
                        // 1,800,000 gives 30 and counts, while 1,740,000 gives 29 and does not.
                        if (duration >= 30) {
                            hasLongSleep = true
                        }
                    }
                } catch (ignored: ConcurrentModificationException) {
                }

                // The panel change runs on the main thread. When at least one session counts, the
                // empty-data panel is hidden.
                if (hasLongSleep) {
                    withContext(Dispatchers.Main) {
                        findViewCached(R.id.rl_no_sleepdata_month)?.visibility = View.GONE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // If the view no longer exists by then, the block ends without showing the
                        // panel or binding the track button.
                        val noSleepData = findViewCached(R.id.rl_no_sleepdata_month) ?: return@withContext
                        noSleepData.visibility = View.VISIBLE
                        (findViewCached(R.id.click_btn_track_month) as AppCompatTextView).setOnClickListener(TrackMonthClickListener(this@StatisticsChildFragment, 2))
                    }
                    hasLongSleep = false
                }
            }
        }
    }

    /**
     * 根据睡眠数据和会员状态显示空数据视图或会员引导
     */
    private fun updateEmptyAndGuideState() {
        // When no qualifying session is known and the empty panel is not already visible, it is
        // shown in place of the premium guide, and its button gets TrackSleepClickListener.
        if (!hasLongSleep) { // 没记录数据
            if ((findViewCached(R.id.rl_no_sleepdata_month) as RelativeLayout).visibility != View.VISIBLE) { // 非可见状态
                if (findViewCached(R.id.rl_no_sleepdata_month) != null) {
                    findViewCached(R.id.rl_iap_guide)?.visibility = View.GONE
                    findViewCached(R.id.rl_no_sleepdata_month)?.visibility = View.VISIBLE
                    (findViewCached(R.id.click_btn_track_month) as AppCompatTextView).setOnClickListener(
                        TrackSleepClickListener(this, 3)
                    )
                }
            }
        }

        // premium iap guide logic
        if (PremiumManager.isEnabled()) {
            // This runs after the empty-data branch, so for a non-premium user with premium
            // enabled the guide replaces the empty panel. When PremiumManager is not enabled, this
            // block touches neither panel.
            if (!PremiumBilling.isPremium) {
                if (findViewCached(R.id.rl_iap_guide) != null) {
                    findViewCached(R.id.rl_no_sleepdata_month)?.visibility = View.GONE
                    findViewCached(R.id.rl_iap_guide)?.visibility = View.VISIBLE
                    (findViewCached(R.id.id_iap_desc) as TextView).text = TextFormatter.format(getString(R.string.go_premium_toast_1))
                    (findViewCached(R.id.id_iap_jump) as ConstraintLayout).setOnClickListener(
                        PremiumJumpClickListener(this, 2)
                    )
                }
            } else {
                // For a premium user, the guide is only hidden if it is currently visible.
                findViewCached(R.id.rl_iap_guide)?.apply {
                    if (visibility == View.VISIBLE) {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun setupObservers() {
        // Observes the view model's section list, with this fragment as lifecycle owner.
        viewModel.sectionListLiveData.observe(this, ListObserver(this))
    }

    override fun getSubscribeTags(): Array<String> {
        // The first tag uses the same expression that onSubscribe compares against, so events
        // posted under it match.
        return arrayOf(MonthFragment::class.toString(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }


    override fun onSubscribe(tag: String, vararg args: Any) {
        super.onSubscribe(tag, *args)
        // Once the base class has handled the event, events that arrive while the fragment is not
        // attached are ignored.
        if (!isAdded) return
        if (tag == MonthFragment::class.toString() || tag == StringDecoder.decode("", "")) {
            Logger.log(StringDecoder.decode("", ""))
            // Sessions are replaced only when the first argument is a mutable list; otherwise the
            // previous list is evaluated again. Element types are not checked.
            if (args.firstOrNull() is MutableList<*>) {
                sleepSessions = (args[0] as MutableList<UserDataSource>)
            }
            // refreshState returns right after launching its scan, so the hasLongSleep read below
            // is whatever value it holds at that moment.
            refreshState()

            var hasEssential = PremiumBilling.isPremium
            // When the premium guide does not apply, either because the feature is disabled or the
            // user is premium, a visible guide is removed. The empty panel is then shown or hidden
            // according to hasLongSleep.
            if (!PremiumManager.isEnabled() || hasEssential) {
                if ((findViewCached(R.id.rl_iap_guide) as RelativeLayout).visibility == View.VISIBLE) {
                    findViewCached(R.id.rl_iap_guide)?.visibility = View.GONE
                    if (!hasLongSleep) {
                        if (findViewCached(R.id.rl_no_sleepdata_month) != null) {
                            findViewCached(R.id.rl_iap_guide)?.visibility = View.GONE
                            findViewCached(R.id.rl_no_sleepdata_month)?.visibility = View.VISIBLE
                            (findViewCached(R.id.click_btn_track_month) as AppCompatTextView).setOnClickListener(
                                TrackMonthFallbackClickListener(this, 3)
                            )
                        }
                    } else {
                        if (findViewCached(R.id.rl_no_sleepdata_month)?.visibility == View.VISIBLE) findViewCached(
                            R.id.rl_no_sleepdata_month
                        )?.visibility =
                            View.GONE
                    }
                }
            }
        } else if (tag == StringDecoder.decode("", "")) {
            // For the remaining subscribed tag, this logs an analytics event and reapplies the
            // panel state.
            AnalyticsManager.getInstance().logEvent(
                StringDecoder.decode("", "")
            )
            updateEmptyAndGuideState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists hasLongSleep so a recreated fragment can skip reloading when qualifying data
        // was already found.
        outState.putBoolean(stateKey, hasLongSleep)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        restoreSavedState(savedInstanceState)
        savedInstanceState?.let {
            hasLongSleep = it.getBoolean(stateKey)
        }

        // A restored true value hides the empty panel and skips loading entirely. A restored false
        // value, or no saved state, falls through and reloads.
        if (savedInstanceState != null && hasLongSleep) {
            findViewCached(R.id.rl_no_sleepdata_month)?.visibility = View.GONE
            return
        }

        try {
            val statisticsFragment = FragmentLocator.findFragment(parentFragmentManager, StatisticsFragment::class.java)
            // Takes the parent statistics fragment's sessions. If that fragment is not found, this
            // is null, the empty check below fails, and refreshState does nothing.
            sleepSessions = statisticsFragment?.dataSources
            if (sleepSessions?.isEmpty() == true) {
                // With no sessions from either the parent or the cache, loading starts through the
                // view model on the IO dispatcher, and the method returns without refreshing.
                if (SleepCache.cachedSessions.size <= 0) {
                    val statisticsViewModel = viewModel
                    val activity = requireActivity()
                    statisticsViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = LoadStatisticsAction(activity, statisticsViewModel, null)
                    )
                    return
                }
                // An empty parent list falls back to the cached sessions.
                sleepSessions = SleepCache.cachedSessions
            }
            refreshState()
        } catch (e: Exception) {
            // Any exception from the lookup or loading is swallowed, and the string is discarded.
            e.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the empty and premium panels on every resume, so a premium status that changed
        // while paused is picked up.
        updateEmptyAndGuideState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearPending()
    }

}
