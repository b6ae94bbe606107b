/*
 * Shows two pages in a ViewPager with a MagicIndicator tab bar and feeds them from
 * StatisticsViewModel. The journal page sits at index 0 and the chart page at index 1. initViews
 * fills the shared fragments array, reusing pages that findFragment returns, then wires up the
 * pager, tabs and page listener. refreshData and the click-listener hookup read that array
 * afterwards. c0 and the demo-data and sync events call loadData, and its results reach
 * DataObserver through observeData.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.fragment

import app.journal.StatisticsDataObserver as DataObserver
import app.journal.JournalFragment
import app.journal.TabIndicatorAdapter as JournalPagerAdapter
import app.journal.StatisticsPageListener
import app.journal.StatisticsChildFragment as StatisticsChartFragment
import adapter.FragmentsPagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import base.BaseViewModelFragment
import common.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import utils.ViewUtils
import viewmodel.StatisticsViewModel
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.widget.NoScrollViewPager
import java.io.File
import java.util.ArrayList

class StatisticsFragment : BaseViewModelFragment<StatisticsViewModel>() {
    private val clickListener by lazy { StatisticsClickListener(this) }
    /**
     * Tab labels in page order, so index 0 must stay the journal title to match
     * fragments[PAGE_JOURNAL].
     */
    private val titles by lazy {
        val list = ArrayList<String>()
        list.add(getString(R.string.statistics_journal))
        list.add(getString(R.string.statistics))
        list
    }

    var dataSources: MutableList<UserDataSource> = ArrayList()

    companion object {
        const val PAGE_JOURNAL = 0
    }

    /**
     * Slot 0 holds the journal page and slot 1 the chart page; both stay null until initViews
     * runs.
     */
    private val fragments = arrayOfNulls<BaseFragment>(2)

    override val layoutId = R.layout.fragment_notifications

    override fun getViewModelClass(): Class<StatisticsViewModel> {
        return StatisticsViewModel::class.java
    }

    override fun refreshData() {
        // Throws when attachedContext is null, so no refresh is tried without it.
        attachedContext!!
        // If slot 0 is still null or is not a JournalFragment, the cast throws and the exception
        // is only printed.
        try {
            (fragments[PAGE_JOURNAL] as JournalFragment).generalAdapter.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initViews() {
        // Reusing the pages that findFragment finds keeps the ones already present; both pages are
        // created anew only when no journal page is found.
        var journalExists = findFragment(JournalFragment::class.java)
        if (journalExists == null) {
            fragments[PAGE_JOURNAL] = JournalFragment()
            fragments[1] = StatisticsChartFragment()
        } else {
            fragments[0] = journalExists
            fragments[1] = findFragment(StatisticsChartFragment::class.java)
        }

        // Slot 0 is cast here and again after the try block, where it receives clickListener even
        // if the pager setup failed.
        journalExists = fragments[0] as JournalFragment
        val viewModel = getViewModel()
        val pageActivity = requireHostActivity()
        val rootView = rootView
        val titles = titles
        try {
            val pager: ViewPager = rootView.findViewById(R.id.viewPager)
            val indicator: MagicIndicator = rootView.findViewById(R.id.indicator)
            // A limit of 2 covers both pages, so neither is destroyed when swiping between them.
            pager.offscreenPageLimit = 2
            val navigator = CommonNavigator(pageActivity)
            navigator.setAdapter(JournalPagerAdapter(titles, pager))
            navigator.setAdjustMode(true)
            indicator.setNavigator(navigator)
            ViewPagerHelper.bind(indicator, pager)
            pager.currentItem = 0
            // The adapter takes the activity's fragment manager and the fragments array, so page
            // order follows the array indices.
            pager.adapter = FragmentsPagerAdapter(activity?.supportFragmentManager, fragments)
            pager.addOnPageChangeListener(StatisticsPageListener(pageActivity, this))
        } catch (e: Exception) {
            e.printStackTrace()
            val crashActivity = requireHostActivity()
            val stackTraceString = Log.getStackTraceString(e)
            // Write the stack trace to the crash log off the main thread
            GlobalScope.launch(Dispatchers.IO) {
                File(crashActivity.filesDir, "/crash.log").appendText(stackTraceString)
            }
        }
        (fragments[0] as JournalFragment).sharedListener = clickListener
    }

    override fun observeData() {
        getViewModel().data.observe(this, DataObserver(this))

    }

    override fun onPageShown() {
        super.onPageShown()
        ViewUtils.adjustLayout(view?.findViewById<View>(R.id.rl_statistics_parent), false, 1)
    }

    override fun c0(savedInstanceState: Bundle?) {
        super.c0(savedInstanceState)
        getViewModel().loadData(requireHostActivity())
    }

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            "OPEN_DEMO_DATA_NOTIFY", "SYNC_SUCCESS_NOTIFY" -> {
                getViewModel().loadData(requireHostActivity())
            }
            "SLEEP_QUALITY_NOTE_CLICK" -> {
                val viewPager: NoScrollViewPager? = view?.findViewById<NoScrollViewPager>(R.id.viewPager)
                // Switches back to the journal tab; throws if the view or the pager is gone.
                viewPager!!.currentItem = PAGE_JOURNAL
            }
        }
    }

    /**
     * Names of the events that onEvent handles.
     */
    override val eventNames = arrayOf("OPEN_DEMO_DATA_NOTIFY", "SLEEP_QUALITY_NOTE_CLICK", "SYNC_SUCCESS_NOTIFY")

    /**
     * Kinds of journal content a click can report to ContentClickListener.
     */
    enum class JounClickContentType {
        ASLEEP,//入睡时间
        WENT_TO_BED,//上床时间
        IN_BED,//在床时间
        WOKE_UP,//醒来时间
        ASLEEP_AFTER,//入睡等
        NOISE,//声响
        DEBT,  // 欠缺
        QUALITY                 //质量 quality
    }

    /**
     * Callback for journal content clicks; the reported type may be null.
     */
    interface ContentClickListener {
        fun onContentClick(contentType: JounClickContentType?)
    }
}
