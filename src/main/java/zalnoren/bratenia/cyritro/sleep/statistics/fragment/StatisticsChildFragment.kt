/*
 * Shows the week and month sleep statistics in a two-page pager and switches an empty-state layout
 * and a premium layout over it, depending on whether the loaded sleep records hold usable data. On
 * view creation it either restores hasData from the saved state or takes records from the
 * StatisticsFragment or UserDataCache, and asks the view model to load them when both are empty.
 * refreshState scans the records on an IO coroutine, sets the shared hasData flag, and updates the
 * empty layout on the main thread. onEvent takes new record lists posted by other fragments and
 * reruns refreshState, while refreshOverlayState, run on every resume, decides between the empty
 * and premium layouts.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.fragment

import adapter.StatisticsPagerAdapter
import analytics.Analytics
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.property.viewBindingFragment
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseVMFragment
import cache.UserDataCache
import databinding.FragmentStatisticsChildBinding
import helper.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.EmptyStateClickListener
import listener.MonthTabClickListener
import listener.NoDataClickListener
import listener.OverlayActionClickListener
import listener.PremiumClickListener
import listener.WeekTabClickListener
import logging.Logger
import page.PageFragment
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import util.FragmentFinder
import viewmodel.StatisticsViewModel

class StatisticsChildFragment : BaseVMFragment<StatisticsViewModel>() {

    /**
     * Becomes true once any record spans at least 30 minutes; it survives recreation through
     * KEY_HAS_DATA and drives both overlay methods.
     */
    var hasData = false
    val binding by viewBindingFragment(FragmentStatisticsChildBinding::bind)
    /**
     * Null means no record source was found yet; refreshState then returns without touching the
     * views.
     */
    var records: List<UserDataSource>? = null
    /**
     * Slot 0 holds the week page and slot 1 the month page, matching viewPager items 0 and 1 in
     * selectTab; the lazy adapter below is first built in setupViewPager, after both slots are
     * assigned.
     */
    val pageFragments = arrayOfNulls<PageFragment>(2)
    private val pagerAdapter by lazy { StatisticsPagerAdapter(fragmentManager, pageFragments) }

    companion object {
        /**
         * Bundle key under which hasData is written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        val KEY_HAS_DATA: String = androidx.appcompat.property.d.b("AENhSWVJOVkqRCFTLE9kWQ==", "b1RAGyQB")
    }

    override fun getViewModelClass(): Class<StatisticsViewModel> = StatisticsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.f_2_sleep_statistics

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_HAS_DATA, hasData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initFragment(savedInstanceState)

        // On recreation with data already seen, the empty layout is hidden and record lookup and
        // refreshState are skipped entirely.
        if (savedInstanceState != null) {
            hasData = savedInstanceState.getBoolean(KEY_HAS_DATA)
            if (hasData) {
                binding.layoutEmpty.visibility = View.GONE
                return
            }
        }

        val statisticsFragment =
            FragmentFinder.findFragment(fragmentManager, StatisticsFragment::class.java)

        try {
            records = statisticsFragment?.records

            // An empty list from StatisticsFragment falls back to UserDataCache; if that is empty
            // too, loading starts on the view model's scope and the method returns without
            // refreshState, while a non-empty or null list goes straight to refreshState.
            if (records != null && records!!.isEmpty()) {
                val cachedRecords = UserDataCache.dataList
                if (cachedRecords.isNotEmpty()) {
                    records = cachedRecords
                } else {
                    // The view model and activity are read on the main thread before the IO
                    // coroutine starts.
                    val viewModel = viewModel
                    val activity = requireActivity()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadUserData(activity)
                    }
                    return
                }
            }
            refreshState()
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Always hides the premium layout; with no data it shows the empty layout with its action
     * listener, otherwise it hides a visible empty layout.
     */
    fun updateEmptyState() {
        binding.layoutPremium.visibility = View.GONE
        if (!hasData) {
            binding.layoutPremium.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.btnEmptyAction.setOnClickListener(EmptyStateClickListener(this, 5))
        } else if (binding.layoutEmpty.visibility == View.VISIBLE) {
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    override fun setupViewPager() {
        // Reusing a WeekFragment and MonthFragment already held by fragmentManager, as after
        // recreation, keeps the pager from getting a second copy of each page.
        val existingWeek = FragmentFinder.findFragment(fragmentManager, WeekFragment::class.java)
        Logger.tag(androidx.appcompat.property.d.b("BnQ5dAZzLGktczloLmwwRjhhAm0LbnQ=", "ldUXoXH3"))
            .d(androidx.appcompat.property.d.b("NmVQa1VyDGcYZQp0WD0g", "jchxlmdx") + existingWeek)

        if (existingWeek == null) {
            pageFragments[0] = WeekFragment()
            pageFragments[1] = MonthFragment()
        } else {
            pageFragments[0] = existingWeek
            pageFragments[1] = FragmentFinder.findFragment(fragmentManager, MonthFragment::class.java)
        }

        // With only two pages, a limit of 2 keeps both pages alive while swiping.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(StoryFlowCollector(this))
        binding.tvWeek.setOnClickListener(WeekTabClickListener(this, 6))
        binding.tvMonth.setOnClickListener(MonthTabClickListener(this, 3))

        // The week tab starts selected, and the month tab gets the unselected grey colour.
        binding.tvWeek.isSelected = true
        binding.tvMonth.setTextColor(ContextCompat.getColor(requireActivity(), R.color.f_sleep_848484))
    }

    /**
     * MonthFragment's class string is one of the three names returned here, so record lists posted
     * under that name reach the first branch of onEvent.
     */
    override fun getEventNames(): Array<String> =
        arrayOf(
            MonthFragment::class.toString(),
            androidx.appcompat.property.d.b(
                "BUV5RWdFMkMgUiBBIUR3VBdffU84SQxZBU0bUwBDBlQOUA==",
                "XcBNZNIU"
            ),
            androidx.appcompat.property.d.b(
                "Q3IQbT11BV87cB1yJmQxZA==",
                "jV3uThHB"
            )
        )

    override fun onEvent(event: String, vararg args: Any?) {
        super.onEvent(event, *args)
        // Events that arrive after detach are dropped, because the binding and views are no longer
        // usable.
        if (!isAdded) return

        if (event == MonthFragment::class.toString() ||
            event == androidx.appcompat.property.d.b(
                "BUV5RWdFMkMgUiBBIUR3VBdffU84SQxZME07UyRDGlQOUA==",
                "TTcsonmI"
            )
        ) {
            try {
                // Only a MutableList replaces records; otherwise refreshState reruns on the
                // current list, and an empty args array throws and is caught below.
                if (args[0] is MutableList<*>) {
                    records = args[0] as MutableList<UserDataSource>
                }
                refreshState()
                // When LogHelper is disabled or the purchase is made, a visible premium layout is
                // swapped for the empty-state logic.
                if (!LogHelper.isEnabled() || IapConstants.isPurchased) {
                    if (binding.layoutPremium.visibility == View.VISIBLE) updateEmptyState()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (event == androidx.appcompat.property.d.b(
                "MXJQbVp1AF8AcANyGWRTZA==",
                "LUmtzVbw"
            )
        ) {
            // This event is logged to analytics and then the overlays are reconciled.
            Analytics.instance.send(
                androidx.appcompat.property.d.b(
                    "E0VzUnZTJV8mVCVUMVNiSRVffE4zUx9Ca0McSS9FElMUQ3ZFYFM=",
                    "nlZG8NmM"
                )
            )
            refreshOverlayState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reconciling on each resume makes the overlays follow the current purchase state whenever
        // the fragment returns.
        refreshOverlayState()
    }

    /**
     * The order matters: the empty layout is set first, then, when LogHelper is enabled, the
     * premium check can override it. For example, hasData false, enabled and not purchased ends
     * with the premium layout shown and the empty layout hidden.
     */
    fun refreshOverlayState() {
        if (!hasData && (binding.layoutEmpty.visibility != View.VISIBLE)) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.layoutPremium.visibility = View.GONE
            binding.btnEmptyAction.setOnClickListener(OverlayActionClickListener(this, 6))
        }

        if (LogHelper.isEnabled()) {
            if (IapConstants.isPurchased) {
                if (binding.layoutPremium.visibility == View.VISIBLE) {
                    binding.layoutPremium.visibility = View.GONE
                }
            } else {
                binding.layoutEmpty.visibility = View.GONE
                binding.layoutPremium.visibility = View.VISIBLE
                binding.tvPremiumTip.text =
                    Html.fromHtml(getString(R.string.f_sleep_monthly_tip_1), 0)
                binding.btnPremium.setOnClickListener(PremiumClickListener(this, 3))
            }
        }
    }

    /**
     * True selects the week tab (white text, page 0) and false selects the month tab (page 1);
     * switchPage false only restyles the tabs and leaves the pager where it is.
     */
    fun selectTab(evaluate: Boolean, switchPage: Boolean) {
        if (evaluate) {
            binding.tvWeek.isSelected = true
            binding.tvMonth.isSelected = false
            binding.tvMonth.setTextColor(ContextCompat.getColor(requireActivity(), R.color.f_sleep_848484))
            binding.tvWeek.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            if (switchPage) {
                binding.viewPager.setCurrentItem(0)
            }
        } else {
            binding.tvWeek.isSelected = false
            binding.tvMonth.isSelected = true
            binding.tvMonth.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding.tvWeek.setTextColor(ContextCompat.getColor(requireActivity(), R.color.f_sleep_848484))
            if (switchPage) {
                binding.viewPager.setCurrentItem(1)
            }
        }
    }

    override fun observeViewModel() {
        // The fragment itself is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.sleepRecords.observe(this, StoryFragment(this))
    }

    fun refreshState() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Null records end the coroutine before hasData is reset.
                val dataList = records ?: return@launch
                hasData = false
                try {
                    // Only records of at least 30 minutes count as data
                    for (data in dataList) {
                        // Example: a difference of 1,800,000 gives 30 and counts as data;
                        // 1,740,000 gives 29 and does not.
                        if ((data.section_end_date - data.section_date) / 60000 >= 30) {
                            hasData = true
                        }
                    }
                } catch (ignored: Exception) {
                }

                // When data is found, only the empty layout is hidden, and its click listener is
                // left as it was.
                if (hasData) {
                    withContext(Dispatchers.Main) {
                        binding.layoutEmpty.isVisible = false
                    }
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    // The fragment may have detached while the IO scan ran, so the views are
                    // touched only while it is still added.
                    if (!isAdded) return@withContext
                    binding.layoutEmpty.isVisible = true
                    binding.btnEmptyAction.setOnClickListener(
                        NoDataClickListener(this@StatisticsChildFragment, 3)
                    )
                }
                hasData = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
