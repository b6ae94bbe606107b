/*
 * Shows sleep statistics month by month: a pager of month headers that cannot be swiped sits above
 * a vertical list of six chart adapters joined into one AdapterGroup. Sleep records come from the
 * parent StatisticsFragment or from subscribed events, and they are posted to the view model's
 * sleepDataLiveData. The observers registered in observe() react to that and to the month map and
 * bar chart LiveData. loadMonthData splits each month's BarChartData into one list per chart and
 * gives these lists to the adapters on the main thread. Chart lists and the current page are saved
 * to the Bundle and restored into the same adapters. Restoring the quality list also turns on
 * AppSettings2 offlineMode, which stops loadMonthData and month events from replacing those charts
 * or moving the arrows.
 */
package app.journal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alarm.AppConstants
import app.base.BaseVmFragment
import app.dialog.DialogClickHandler
import app.dialog.SleepSettingClickHandler
import app.settings.AppSettings2
import app.sleep.CalendarUtils
import app.sleep.audio.DebtAdapter
import app.sleep.audio.DurationAdapter
import app.sleep.audio.LineAdapter
import app.sleep.audio.MessageAdapter
import app.sleep.audio.NoiseBarChartAdapter
import app.sleep.audio.SleepDurationAdapter
import app.sleep.audio.WakeAdapter
import app.statistics.viewmodel.StatistiscChildViewModel as StatisticsChildViewModel
import adapter.AdapterGroup
import cache.SleepCache
import decoration.ChartConfig
import kotlinx.android.synthetic.main.statistics_week_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import logging.logD
import observers.MonthBarChartObserver
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.widget.RecyclerViewNoBugLinearLayoutManager
import strings.StringDecoder
import navigation.FragmentLocator

/**
 * Fragment driven by StatisticsChildViewModel; every synthetic view used here (btnPreMonth,
 * btnNextMonth, statistic_week_viewpager, week_recyclerview) comes from statistics_week_layout and
 * works only while the fragment has a view.
 */
class MonthFragment : BaseVmFragment<StatisticsChildViewModel>() {
    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and onViewStateRestored; each chart list must
         * be written and read under the same key, so the adapter-to-key pairing in both methods
         * has to change together.
         */
        val KEY_DEBT_LIST: String = StringDecoder.decode("", "")
        val KEY_BED_OR_WAKE_LIST: String = StringDecoder.decode("", "")
        val KEY_SCORE_LIST: String = StringDecoder.decode("", "")
        val KEY_DURATION_LIST: String = StringDecoder.decode("", "")
        val KEY_CURRENT_ITEM: String = StringDecoder.decode("", "")
        val KEY_QUALITY_LIST: String = StringDecoder.decode("", "")
    }

    /**
     * Sleep records for this screen, taken from the parent StatisticsFragment or replaced by a
     * list carried in an event, then reposted to sleepDataLiveData; stays null if no source
     * supplied one, and onViewCreated then posts nothing.
     */
    private var userDataList: MutableList<UserDataSource>? = null
    /**
     * Serializes loadMonthData so a second call waits until the first has finished its adapter
     * updates; created on first lock.
     */
    private val mutex: Mutex by lazy { Mutex() }

    /**
     * Starts at -1. After restoration it holds the saved pager page, 0 if the Bundle has no page
     * entry, or null when there was no saved state.
     */
    var currentPosition: Int? = -1

    /**
     * Chart adapters in their vertical order in week_recyclerview; initView clears it before
     * refilling, so a recreated view does not add the adapters twice.
     */
    val adapterItems by lazy { ArrayList<AdapterGroup.GroupItem<*>>() }

    /**
     * Gets the QUALITY list and passes the nullable context, so reading it does not throw when the
     * fragment is detached.
     */
    private val qualityAdapter by lazy {
        val chartStyle = ChartConfig()
        LineAdapter(
            context = context,
            barChartStyle = chartStyle
        )
    }

    /**
     * 时长
     */
    private val durationAdapter by lazy {
        // Unlike the other chart adapters this one calls requireContext, so first reading this
        // lazy while the fragment is detached throws IllegalStateException.
        val durationChartStyle = ChartConfig()
        NoiseBarChartAdapter(
            context = requireContext(),
            layoutHelper = durationChartStyle
        )
    }

    /**
     * Read-only access to headerAdapter, whose itemCount decides the arrow states in
     * updateNavArrows.
     */
    val pagerAdapter get() = headerAdapter

    private val headerAdapter by lazy {
        MessageAdapter(false)
    }

    /**
     * 债务
     */
    private val debtAdapter by lazy {
        val debtStyle = ChartConfig()
        DurationAdapter(
            context = context,
            barChartStyle = debtStyle
        )
    }

    /**
     * 偏移
     */
    private val bedOrWakeAdapter by lazy {
        val wakeStyle = ChartConfig()
        SleepDurationAdapter(
            context = context,
            barChartStyle = wakeStyle
        )
    }

    /**
     * 分数
     */
    private val scoreAdapter by lazy {
        val scoreStyle = ChartConfig()
        DebtAdapter(
            context = context,
            barChartStyle = scoreStyle
        )
    }

    /**
     * 分割线场景
     */
    private val dividerAdapter by lazy {
        // Last row of the list; it is never given data here, and only onEvent redraws its first
        // item.
        val percentageStyle = ChartConfig()
        WakeAdapter(
            context = context,
            barChartStyle = percentageStyle
        )
    }

    /**
     * Tells the base class which view model type to create for viewModel.
     */
    override fun getViewModelClass(): Class<StatisticsChildViewModel> {
        return StatisticsChildViewModel::class.java
    }

    /**
     * Dims the previous or next month button (alpha 0.3) when there is nowhere to go, then jumps
     * the pager without animation. With 0 or 1 pages both buttons are dim. With 2 pages, page 1
     * leaves only previous active; any other position leaves only next active. With more pages the
     * first page dims previous and the last page dims next; for example, 5 pages at position 4
     * gives previous 1 and next 0.3. A null position keeps the defaults and selects page 0.
     */
    fun updateNavArrows(position: Int?) {
        try {
            if (headerAdapter.itemCount == 0 || headerAdapter.itemCount == 1) {
                btnPreMonth.alpha = .3f
                btnNextMonth.alpha = .3f
            }
            if (headerAdapter.itemCount == 2) {
                btnPreMonth.alpha = .3f
                btnNextMonth.alpha = 1f
                if (position != null && position == 1) {
                    btnPreMonth.alpha = 1f
                    btnNextMonth.alpha = .3f
                }
            }
            if (headerAdapter.itemCount > 2) {
                btnPreMonth.alpha = 1f
                btnNextMonth.alpha = 1f
                if (position != null && position == 0) {
                    btnPreMonth.alpha = .3f
                    btnNextMonth.alpha = 1f
                }
                if (position != null && position == headerAdapter.itemCount - 1) {
                    btnPreMonth.alpha = 1f
                    btnNextMonth.alpha = .3f
                }

            }
            // If the page actually changes, the callback registered in initView fires and asks the
            // view model for that month's data.
            statistic_week_viewpager.setCurrentItem(
                if (position == null) {
                    0
                } else {
                    position ?: 0
                }, false
            )

        } catch (e: Exception) {
            // Any failure here, such as reaching the synthetic views when there is no view, is
            // printed and otherwise ignored.
            e.printStackTrace()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks for StatisticsFragment in the activity's fragment manager; if it is absent,
        // userDataList stays null.
        val statisticsFragment = FragmentLocator.findFragment(requireActivity().supportFragmentManager, StatisticsFragment::class.java)
        try {
            userDataList = statisticsFragment?.dataSources
            // Refills only when restoring state and the list exists but is empty; a null list
            // stays null because addAll runs through a safe call.
            if (savedInstanceState != null && userDataList?.size == 0) {
                userDataList?.addAll(SleepCache.cachedUserData)
            }
        } catch (ee: Exception) {
            // Failures in the lookup or the refill are dropped; userDataList keeps whatever had
            // been assigned before the failure.
            ee.toString()
        }
        userDataList?.let {
            // Hands the list to the SleepListObserver registered in observe().
            viewModel.sleepDataLiveData.postValue(it)
        }


    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getSerializable(KEY_QUALITY_LIST)?.let {
            if (it is ArrayList<*>) {
                // The cast is unchecked: only the outer ArrayList is tested, and the elements are
                // assumed to be the BarChartData that onSaveInstanceState wrote.
                val scoreValue = it as java.util.ArrayList<BarChartData>
                qualityAdapter.setData(scoreValue)
                qualityAdapter.isOpenSwipeMode = true
                // Hides the empty layout, whereas loadMonthData shows it. Setting offlineMode
                // makes later loads and month events skip these restored charts.
                qualityAdapter.setShowEmptyLayout(false)
                qualityAdapter.notifyItemRangeChanged(0, 1)
                AppSettings2.instance.offlineMode = true
            }
        }
        savedInstanceState?.getSerializable(KEY_DEBT_LIST)?.let {
            if (it is ArrayList<*>) {
                val debtValue = it as java.util.ArrayList<BarChartData>
                debtAdapter.setData(debtValue, true)
            }
        }
        savedInstanceState?.getSerializable(KEY_BED_OR_WAKE_LIST)?.let {
            if (it is ArrayList<*>) {
                val bedOrWakeValue = it as java.util.ArrayList<BarChartData>
                bedOrWakeAdapter.setData(bedOrWakeValue, true)
            }
        }
        savedInstanceState?.getSerializable(KEY_SCORE_LIST)?.let {
            if (it is ArrayList<*>) {
                val scoreValue = it as java.util.ArrayList<BarChartData>
                // durationAdapter is filled through NoiseBarChartAdapter's companion setData and
                // read from KEY_SCORE_LIST, the key onSaveInstanceState stores it under.
                NoiseBarChartAdapter.setData(durationAdapter, scoreValue, true)
            }
        }
        savedInstanceState?.getSerializable(KEY_DURATION_LIST)?.let {
            if (it is ArrayList<*>) {
                val durationValue = it as java.util.ArrayList<BarChartData>
                // scoreAdapter is read from KEY_DURATION_LIST, matching how onSaveInstanceState
                // writes it.
                scoreAdapter.setData(durationValue, true)
            }
        }
        // getInt returns 0 when the key is missing, which happens when state was saved while there
        // was no view.
        currentPosition = savedInstanceState?.getInt(KEY_CURRENT_ITEM)


    }

    override fun onSaveInstanceState(outState: Bundle) {
        // result unused
        StringDecoder.decode("", "")
        super.onSaveInstanceState(outState)

        // Each non-empty adapter list is stored as an ArrayList copy so that it is Serializable;
        // null or empty lists are not written, so nothing is restored for them.
        qualityAdapter.data?.let {
            if (it.size > 0) {
                outState.putSerializable(KEY_QUALITY_LIST, ArrayList(it))
            }
        }

        debtAdapter.data?.let {
            if (it.size > 0) {
                outState.putSerializable(KEY_DEBT_LIST, ArrayList(it))
            }
        }

        bedOrWakeAdapter.data?.let {
            if (it.size > 0) {
                outState.putSerializable(KEY_BED_OR_WAKE_LIST, ArrayList(it))
            }
        }

        durationAdapter.data?.let {
            if (it.size > 0) {
                outState.putSerializable(KEY_SCORE_LIST, ArrayList(it))
            }
        }

        scoreAdapter.data?.let {
            if (it.size > 0) {
                outState.putSerializable(KEY_DURATION_LIST, ArrayList(it))
            }
        }
        // Without a view there is no pager to read, so the method returns and the page key stays
        // absent.
        val currentItem = view?.let { statistic_week_viewpager.currentItem } ?: return
        outState.putInt(KEY_CURRENT_ITEM, currentItem)

    }

    override fun onEvent(key: String, vararg args: Any?) {
        super.onEvent(key, *args)
        // Events are dropped while the fragment is not added.
        if (!isAdded) {
            return
        }
        if (key == MonthFragment::class.toString() || key == StringDecoder.decode("", "")) {
            logD(StringDecoder.decode("", ""))
            // A list in args[0] replaces userDataList; any other value keeps the current list, and
            // the list is reposted either way so the observers recompute.
            if (args[0] is MutableList<*>) {
                userDataList = args[0] as MutableList<UserDataSource>
            }

            viewModel.sleepDataLiveData.postValue(userDataList)

        } else if (key == StringDecoder.decode("", "")) {
            // Redraws only the first item of the last chart row, without new data.
            dividerAdapter.notifyItemChanged(0)
        } else if (key == StringDecoder.decode("", "") || key == StringDecoder.decode("", "")) {
            (args[0] as? Long)?.let {
                val monthMap = viewModel.monthSectionMapLiveData.value
                if (monthMap != null) {

                    val indexOf = monthMap.keys.indexOf(CalendarUtils.startOfMonth(it))

                    if (indexOf != -1) {
                        // Arrows and page move only when offlineMode is off, but the month's
                        // quality data is recomputed in both cases.
                        if (!AppSettings2.instance.offlineMode) {
                            updateNavArrows(indexOf)
                        }

                        viewModel.dealMonthQualityData(indexOf)
                    }
                }
            }
        } else if (key == StringDecoder.decode("", "")) {
            // Redraws the first three items of the debt adapter's inner chart adapter without
            // giving it new data.
            debtAdapter.chartAdapter.notifyItemRangeChanged(0, 3)
        } else if (key == StringDecoder.decode("", "") && userDataList != null) {
            // Reposts only when a list already exists.
            viewModel.sleepDataLiveData.postValue(userDataList)
        }
    }

    override fun getSubscribeTags(): Array<String> {
        // The tags this fragment listens to are its own class name plus six others; onEvent
        // compares keys against these same values.
        return arrayOf(
            MonthFragment::class.toString(),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")

        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        // Layout that supplies the synthetic views used throughout.
        return R.layout.statistics_week_layout
    }

    override fun initView() {

        // Every page change asks the view model to rebuild that month's charts; the callback is
        // registered before the adapter is set.
        statistic_week_viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.dealMonthQualityData(position)
            }
        })
        statistic_week_viewpager.adapter = headerAdapter
        statistic_week_viewpager.offscreenPageLimit = 3
        // Swiping is off, so pages change only through setCurrentItem in updateNavArrows or
        // through the month buttons' handlers.
        statistic_week_viewpager.isUserInputEnabled = false
        btnPreMonth.setOnClickListener(DialogClickHandler(this, 2))
        btnNextMonth.setOnClickListener(SleepSettingClickHandler(this, 2))
        //布局管理器
        val layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())

        week_recyclerview.layoutManager = layoutManager
        val viewPool = RecyclerView.RecycledViewPool()
        // Keeps up to 10 recycled views of view type 0 and 50 cached item views.
        viewPool.setMaxRecycledViews(
            0, 10
        )
        week_recyclerview.setRecycledViewPool(viewPool)
        week_recyclerview.setItemViewCacheSize(50)
        week_recyclerview.setFocusableInTouchMode(false)
        week_recyclerview.setFocusable(false)
        // Tells RecyclerView that adapter changes do not change its own size, so item updates skip
        // a full relayout of the list.
        week_recyclerview.setHasFixedSize(true)
        // AdapterGroup shows the six adapters as one list in the order they are added below.
        val adapterGroup = AdapterGroup(layoutManager)
        adapterItems.clear()
        adapterItems.add(qualityAdapter)
        adapterItems.add(debtAdapter)
        adapterItems.add(bedOrWakeAdapter)
        adapterItems.add(durationAdapter)
        adapterItems.add(scoreAdapter)
        adapterItems.add(dividerAdapter)
        adapterGroup.setItems(adapterItems)
        week_recyclerview.adapter = adapterGroup
    }

    /**
     * 更改图表所有信息
     */
    override fun observe() {
        // All three observers are bound to the fragment's lifecycle (this), not the view's, and
        // each gets this fragment to call back into.
        viewModel.sleepDataLiveData.observe(this@MonthFragment, SleepListObserver(this))
        viewModel.monthSectionMapLiveData.observe(this, MessageMapObserver(this))
        viewModel.monthBarChartLiveData.observe(this, MonthBarChartObserver(this))
    }

    /**
     * Makes five lists from one month's bar data, copying each item with its chart type set
     * (QUALITY, DURATION, DEBT and two separate BEDORWAKE copies). It then gives them to the
     * adapters on the main thread unless offlineMode is on. The copying runs on the caller's
     * dispatcher. A null list only logs; an empty list throws at first(), and the finally block
     * still unlocks the mutex.
     */
    suspend fun loadMonthData(itemValue: List<BarChartData>?) {
        // lock() is outside the try, so if the wait is cancelled unlock is never called for a lock
        // this call does not hold.
        mutex.lock()
        try {
            logD(StringDecoder.decode("", "") + System.currentTimeMillis())
            itemValue?.let {
                // results unused; first() still fails on an empty list
                MonthFragment::class.java.toString()
                CalendarUtils.startOfMonth(it.first().dateTime).toString()
                val macBuild = AppConstants.MAC_BUILD
                val qualityValue = ArrayList<BarChartData>()
                val durationValue = ArrayList<BarChartData>()
                val debtValue = ArrayList<BarChartData>()
                val bedOrWakeValue1 = ArrayList<BarChartData>()
                val bedOrWakeValue2 = ArrayList<BarChartData>()
                it.forEach { item ->

                    val qualityItem = BarChartData(
                        item.dateTime,
                        item.dateEndTime,
                        item.avg,
                        item.min,
                        item.max,
                        item.value,
                        item.sleepGoals,
                        item.userSettingDuration,
                        item.inBed,
                        item.asleepafter,
                        item.asleep,
                        item.awake,
                        item.new_score,
                        item.section_date,
                        BarChartData.ChartType.QUALITY,
                        item.base_db,
                        item.dur_fall_sleep,
                        item.isHaveData
                    )

                    val durationItem = BarChartData(
                        item.dateTime,
                        item.dateEndTime,
                        item.avg,
                        item.min,
                        item.max,
                        item.value,
                        item.sleepGoals,
                        item.userSettingDuration,
                        item.inBed,
                        item.asleepafter,
                        item.asleep,
                        item.awake,
                        item.new_score,
                        item.section_date,
                        BarChartData.ChartType.DURATION,
                        item.base_db,
                        item.dur_fall_sleep,
                        item.isHaveData
                    )


                    val debtItem = BarChartData(
                        item.dateTime,
                        item.dateEndTime,
                        item.avg,
                        item.min,
                        item.max,
                        item.value,
                        item.sleepGoals,
                        item.userSettingDuration,
                        item.inBed,
                        item.asleepafter,
                        item.asleep,
                        item.awake,
                        item.new_score,
                        item.section_date,
                        BarChartData.ChartType.DEBT,
                        item.base_db,
                        item.dur_fall_sleep,
                        item.isHaveData
                    )

                    val bedOrWakeItem1 = BarChartData(
                        item.dateTime,
                        item.dateEndTime,
                        item.avg,
                        item.min,
                        item.max,
                        item.value,
                        item.sleepGoals,
                        item.userSettingDuration,
                        item.inBed,
                        item.asleepafter,
                        item.asleep,
                        item.awake,
                        item.new_score,
                        item.section_date,
                        BarChartData.ChartType.BEDORWAKE,
                        item.base_db,
                        item.dur_fall_sleep,
                        item.isHaveData
                    )

                    // A second BEDORWAKE copy, so the two adapters that take BEDORWAKE lists get
                    // separate objects.
                    val bedOrWakeItem2 = BarChartData(
                        item.dateTime,
                        item.dateEndTime,
                        item.avg,
                        item.min,
                        item.max,
                        item.value,
                        item.sleepGoals,
                        item.userSettingDuration,
                        item.inBed,
                        item.asleepafter,
                        item.asleep,
                        item.awake,
                        item.new_score,
                        item.section_date,
                        BarChartData.ChartType.BEDORWAKE,
                        item.base_db,
                        item.dur_fall_sleep,
                        item.isHaveData
                    )

                    qualityValue.add(qualityItem)
                    durationValue.add(durationItem)
                    debtValue.add(debtItem)
                    bedOrWakeValue1.add(bedOrWakeItem1)
                    bedOrWakeValue2.add(bedOrWakeItem2)
                }
                // Adapter data changes and notify calls run on the main thread.
                withContext(Dispatchers.Main) {
                    // When offlineMode is on, no adapter is updated and the lists built above are
                    // discarded.
                    if (!AppSettings2.instance.offlineMode) {
                        qualityAdapter.setData(qualityValue)
                        qualityAdapter.isOpenSwipeMode = true
                        qualityAdapter.setShowEmptyLayout(true)
                        qualityAdapter.notifyItemRangeChanged(0, 1)

                        bedOrWakeAdapter.setData(durationValue, true)
                        scoreAdapter.setData(debtValue, true)
                        debtAdapter.setData(bedOrWakeValue1, true)
                        NoiseBarChartAdapter.setData(durationAdapter, bedOrWakeValue2, true)
                    }


                }

            }
            logD(StringDecoder.decode("", "") + System.currentTimeMillis())
        } finally {
            // Runs after success, an exception or cancellation, so later calls are not left
            // waiting on the lock.
            mutex.unlock()
        }
    }
}
