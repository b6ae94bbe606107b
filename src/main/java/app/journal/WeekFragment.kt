/*
 * Shows weekly sleep statistics as a ViewPager2 of week pages above a RecyclerView that stacks six
 * chart adapters through an AdapterGroup. setupViews wires the pager, the two arrow buttons and
 * the chart list, and bindViewModel connects the view model's live data to observers.
 * loadChartDataSuspend turns one BarChartData list into per-chart copies and hands them to the
 * adapters on the main thread unless offline mode is on. onEvent reacts to subscribed tags by
 * reposting user data, moving the pager or refreshing single charts. The chart lists are saved in
 * onSaveInstanceState and put back in onViewStateRestored, which also switches offline mode on.
 */
package app.journal

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alarm.ErrorLogger
import app.base.BaseVmFragment
import cache.SleepCache
import decoration.ChartConfig
import app.dialog2.DialogActionClickListener
import app.dialog2.ViewClickListener
import navigation.FragmentLocator
import adapter.AdapterGroup
import logging.Logger
import app.observer.DataObserver
import app.result.ResultsObserver
import app.settings.AppSettings2
import app.sleep.audio.DebtAdapter
import app.sleep.audio.DurationAdapter
import app.sleep.audio.LineAdapter
import app.sleep.audio.MessageAdapter
import app.sleep.audio.NoiseBarChartAdapter
import app.sleep.audio.SleepDurationAdapter
import app.sleep.audio.WakeAdapter
import app.statistics.viewmodel.StatistiscChildViewModel as StatisticsChildViewModel
import strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.widget.RecyclerViewNoBugLinearLayoutManager

/**
 * Binds StatisticsChildViewModel (imported under that alias) through BaseVmFragment and overrides
 * that base class's lifecycle, event and layout hooks.
 */
class WeekFragment : BaseVmFragment<StatisticsChildViewModel>() {
    /**
     * Caches view lookups by resource id so the repeated casts below don't search the hierarchy
     * each time. It must be emptied when the view is destroyed, which clearPending does from
     * onDestroyView, or stale views of the old hierarchy would be returned.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Returns the cached view or looks it up in the current root view. A hit is stored, but a null
     * result is not, so a view that is missing now is searched for again on the next call. The
     * result is null when the fragment has no view or the id is not in it.
     */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }

    /**
     * Set in setupViews; its itemCount decides how updatePageArrows dims the arrows and bounds the
     * page jump in onEvent.
     */
    var pagerAdapter:MessageAdapter?=null
    /**
     * Overwritten in onViewStateRestored: null when there is no bundle and 0 when the key is
     * absent.
     */
    var lastPageIndex:Int? = -1
    /**
     * Comes from the parent StatisticsFragment or from a user-data event, and is what gets posted
     * to sleepDataLiveData.
     */
    private var userDataList: MutableList<UserDataSource>? = null

    /**
     * Bundle keys shared by onSaveInstanceState and onViewStateRestored, decoded once when the
     * class loads.
     */
    companion object {
        // Keys for the saved instance state
        @JvmField
        val KEY_RESTORED = StringDecoder.decode("", "")
        @JvmField
        val KEY_LINE_DATA = StringDecoder.decode("", "")
        @JvmField
        val KEY_DURATION_DATA = StringDecoder.decode("", "")
        @JvmField
        val KEY_QUALITY_DATA = StringDecoder.decode("", "")
        @JvmField
        val KEY_BED_DATA = StringDecoder.decode("", "")
        @JvmField
        val KEY_DEBT_DATA = StringDecoder.decode("", "")
        @JvmField
        val KEY_PAGE_INDEX = StringDecoder.decode("", "")
        @JvmField
        val KEY_SHOW_FLAG = StringDecoder.decode("", "")
    }

    /**
     * One manager is shared by the RecyclerView and the AdapterGroup and outlives the view, so
     * onDestroyView detaches it before setupViews attaches it to a new RecyclerView.
     * requireContext means first use must happen while the fragment is attached.
     */
    private val layoutManager by lazy {
        RecyclerViewNoBugLinearLayoutManager(requireContext())
    }

    /**
     * Saves the line adapter's show flag, each chart list that is non-empty and the current pager
     * page. Lists are copied into ArrayList so they can go in as Serializable, and an empty list
     * is simply not written, so restore leaves that chart as it is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_RESTORED, true)
        // Restore only proceeds when this stored flag is false.
        val flag = sleepAdapter.showChartOrBlank
        outState.putBoolean(KEY_SHOW_FLAG, flag)

        val lineData = sleepAdapter.listData
        if (!lineData.isNullOrEmpty() && lineData.isNotEmpty()) {
            outState.putSerializable(KEY_LINE_DATA, ArrayList(lineData!!))
        }

        val barDurationData = durationAdapter.listData
        if(!barDurationData.isNullOrEmpty() && barDurationData.size > 0){
            outState.putSerializable(KEY_DURATION_DATA,ArrayList<BarChartData>(barDurationData))
        }

        val barQualityData = qualityAdapter.listData
        if(!barQualityData.isNullOrEmpty() && barQualityData.size>0){
            outState.putSerializable(KEY_QUALITY_DATA,ArrayList<BarChartData>(barQualityData))
        }

        val barBedData = bedAdapter.data
        if(!barBedData.isNullOrEmpty() && barBedData.size>0){
            outState.putSerializable(KEY_BED_DATA,ArrayList<BarChartData>(barBedData))
        }

        val barDebtData = debtAdapter.listData
        if(!barDebtData.isNullOrEmpty() && barDebtData.size>0){
            outState.putSerializable(KEY_DEBT_DATA,ArrayList<BarChartData>(barDebtData))
        }

        // Without the pager view only the page index is skipped, since every chart list has
        // already been written.
        val pageIndex = findCachedView(R.id.statistic_week_viewpager) as ViewPager2? ?: return
        outState.putInt(KEY_PAGE_INDEX,pageIndex.currentItem)
    }


    /**
     * Takes the data sources of the StatisticsFragment found in the activity's fragment manager,
     * and when restoring state with an empty list refills it from SleepCache. Any exception from
     * this lookup is swallowed, and the list, if one was obtained, is posted so the DataObserver
     * bound in bindViewModel receives it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = FragmentLocator.findFragment<StatisticsFragment>(requireActivity().supportFragmentManager, StatisticsFragment::class.java)
        try {
            userDataList = fragment?.dataSources
            // The refill happens only on recreation, when savedInstanceState is non-null, and only
            // if the list came back empty, so existing entries are never duplicated.
            if(savedInstanceState!=null && userDataList!=null && userDataList!!.isEmpty()){
                userDataList!!.addAll(SleepCache.cachedUserData)
            }
        }catch (e:Exception){
            e.toString()
        }
        if(userDataList!=null) {
            viewModel.sleepDataLiveData.postValue(userDataList)
        }
    }

    /**
     * Each chart adapter is built lazily with its own ChartConfig. All six go into chartItems in
     * setupViews; save, restore and loading touch five of them, while wakeAdapter only gets a
     * refresh through onEvent.
     */
    private val sleepAdapter by lazy {
        val config = ChartConfig()
        LineAdapter(requireContext(), config)
    }
    private val durationAdapter by lazy {
        val config = ChartConfig()
        DurationAdapter(requireContext(), config)
    }
    private val bedAdapter by lazy {
        val config = ChartConfig()
        NoiseBarChartAdapter(requireContext(), config)
    }
    private val qualityAdapter by lazy {
        val config = ChartConfig()
        SleepDurationAdapter(requireContext(), config)
    }
    private val debtAdapter by lazy {
        val config = ChartConfig()
        DebtAdapter(requireContext(), config)
    }
    private val wakeAdapter by lazy {
        val config = ChartConfig()
        WakeAdapter(requireContext(), config)
    }

    /**
     * A missing bundle or key counts as true and returns at once, so charts are refilled only when
     * the saved show flag was false. Each list is restored only if it was saved (getSerializable
     * gives null otherwise), and the page index is read at the end.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val isShowChartOrBlank = savedInstanceState?.getBoolean(KEY_SHOW_FLAG, true) ?: true

        if(isShowChartOrBlank){
            return
        }

        val mInitDataLine = savedInstanceState?.getSerializable(KEY_LINE_DATA)
        if(mInitDataLine is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            val currentData = mInitDataLine as ArrayList<BarChartData>
            sleepAdapter.listData = currentData
            sleepAdapter.showAdapterItemAllFlag = false
            sleepAdapter.loadingFlag = false
            // Only the first item range is refreshed; restored data is marked as not loading and
            // not showing all items.
            sleepAdapter.notifyItemRangeChanged(0, 1)
            // This global setting makes loadChartDataSuspend skip its adapter update, so the
            // restored lists stay on screen; it also stops onEvent's time-selection branch from
            // moving the arrows.
            AppSettings2.instance.offlineMode = true
        }

        val mInitDurationData = savedInstanceState?.getSerializable(KEY_DURATION_DATA)
        if(mInitDurationData is ArrayList<*>){
            val currentData = mInitDurationData as ArrayList<BarChartData>
            durationAdapter.setData(currentData)
        }

        val mInitQualityData = savedInstanceState?.getSerializable(KEY_QUALITY_DATA)
        if(mInitQualityData is ArrayList<*>){
            val currentData = mInitQualityData as ArrayList<BarChartData>
            qualityAdapter.setData(currentData)
        }

        val mInitBedData = savedInstanceState?.getSerializable(KEY_BED_DATA)
        if (mInitBedData is ArrayList<*>) {
            val currentData = mInitBedData as ArrayList<BarChartData>
            // The bed chart takes its data through a setData on NoiseBarChartAdapter's class that
            // receives the adapter as an argument.
            NoiseBarChartAdapter.setData(bedAdapter, currentData)
        }

        val mInitDeBtData = savedInstanceState?.getSerializable(KEY_DEBT_DATA)
        if (mInitDeBtData is ArrayList<*>) {
            val currentData = mInitDeBtData as ArrayList<BarChartData>
            debtAdapter.setData(currentData)
        }

        // Read after the chart lists; nothing here moves the pager to it.
        lastPageIndex = savedInstanceState?.getInt(KEY_PAGE_INDEX)

    }
    /**
     * Compares the event string against the same tags returned by getSubscribeTags and does
     * nothing once the fragment is no longer added. In the user-data branch, an argument that is
     * not a MutableList keeps the previous list, and that list is still reposted.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        super.onEvent(event, *args)

        if(!isAdded) return

        if (event == UserDataEvent::class.toString() || event == StringDecoder.decode("", "")) {
            Logger.log(StringDecoder.decode("", ""))
            if (args[0] is MutableList<*>) {
                userDataList = args[0] as MutableList<UserDataSource>
            }
            viewModel.sleepDataLiveData.postValue(userDataList)
        } else if (event == StringDecoder.decode("", "")) {
            // Maps a week's start time to its key position in weekSectionMapLiveData. For keys t0,
            // t1, t2 and time t1 the index is 1; with three pages the pager moves to page 1 and
            // the arrows follow. An unknown time gives -1, and an index at or past the page count
            // is ignored.
            val inputSectionStartTime = (args[0] as Long)
            val weekList = viewModel.weekSectionMapLiveData.value
            var selectIndex = -1
            if (weekList != null && weekList.size!=0) {
                selectIndex = weekList.keys.indexOf(inputSectionStartTime)
            }
            val pageSize = pagerAdapter?.itemCount?:0
            if (selectIndex < pageSize && selectIndex != -1) {
                val pageIndex = findCachedView(R.id.statistic_week_viewpager)!! as ViewPager2
                pageIndex.setCurrentItem(selectIndex)
                updatePageArrows(selectIndex)
            }
        } else if (event == StringDecoder.decode("", "")) {
            // Redraws only the first item of the wake chart.
            wakeAdapter.notifyItemChanged(0)
        } else if (event == StringDecoder.decode("", "")) {
            // Here the pager is not moved directly; updatePageArrows does that, and only when
            // offline mode is off. The week quality data is recomputed with false, whereas page
            // selection in setupViews passes true.
            if (args[0] is Long) {
                val inputSectionStartTime = (args[0] as Long)
                val weekList = viewModel.weekSectionMapLiveData.value
                if (weekList != null) {
                    val selectIndex = weekList.keys.indexOf(inputSectionStartTime)
                    if (selectIndex != -1) {
                        val isOfflineMode = AppSettings2.instance.offlineMode
                        if(!isOfflineMode){
                            updatePageArrows(selectIndex)
                        }
                        viewModel.dealWeekQualityData(selectIndex, false)
                        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                    }
                }
            }
        } else if (event == StringDecoder.decode("", "")) {
            (durationAdapter.innerAdapter.value as DurationAdapter.Inner).notifyItemRangeChanged(0, 3)
        } else if (event == StringDecoder.decode("", "")) {
            // Reposts the current list so observers run again, provided a list has been obtained.
            if (userDataList != null) {
                viewModel.sleepDataLiveData.postValue(userDataList)
            }
        }
    }
    /**
     * These tags must match the strings onEvent compares, or the matching branch is never reached.
     */
    override fun getSubscribeTags(): Array<String> {
        return arrayOf<String>(
            UserDataEvent::class.toString(),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }
    override fun getLayoutId(): Int {
        return R.layout.statistics_week_layout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * The layout manager is detached first because the lazy instance is reused by the next
     * setupViews, and a RecyclerView layout manager can be attached to only one RecyclerView at a
     * time. The lookup also needs the view cache, which clearPending then empties.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedView(R.id.week_recyclerview) as RecyclerView?)?.layoutManager = null
        clearPending()
    }

    /**
     * Empties the view cache so no view from the destroyed hierarchy is handed out again.
     */
    override fun clearPending() {
        viewCache.clear()
    }

    override fun getViewModelClass(): Class<StatisticsChildViewModel> {
        return StatisticsChildViewModel::class.java
    }

    /**
     * Holds the chart adapters in display order for the AdapterGroup; setAllItemsSelected iterates
     * this same list.
     */
    private val chartItems by lazy {
        ArrayList<AdapterGroup.GroupItem<*>>()
    }

    /**
     * Registers the page callback first and swallows any error from it. It then sets the pager
     * adapter, an off-screen limit of 3 and disabled user swiping, so pages change only through
     * setCurrentItem in code. Both arrow buttons are wired with listener code 4, the RecyclerView
     * gets the shared layout manager and a view pool, and finally the grouped chart adapter.
     */
    override fun setupViews() {
        try{
            (findCachedView(R.id.statistic_week_viewpager)!! as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Every page change calls this, including programmatic ones from
                    // updatePageArrows and the onEvent jump, since ViewPager2 reports those as
                    // selections too.
                    viewModel.dealWeekQualityData(position,true)
                    Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                }
            })
        }catch (e:Exception){
            e.message
        }
        // A new page adapter is created each time the view is set up, replacing any earlier one.
        pagerAdapter = MessageAdapter(true)
        (findCachedView(R.id.statistic_week_viewpager)!! as ViewPager2).setAdapter(pagerAdapter)

        (findCachedView(R.id.statistic_week_viewpager)!! as ViewPager2).setOffscreenPageLimit(3)

        (findCachedView(R.id.statistic_week_viewpager)!! as ViewPager2).setUserInputEnabled(false)

        (findCachedView(R.id.btnPreMonth) as ImageView).setOnClickListener(ViewClickListener(this, 4))
        (findCachedView(R.id.btnNextMonth) as ImageView).setOnClickListener(
            DialogActionClickListener(this, 4))

        (findCachedView(R.id.week_recyclerview)!! as RecyclerView).layoutManager = layoutManager

        // Keeps at most 10 recycled views of view type 0, while the item cache below holds 20
        // off-screen items.
        val viewPool = RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(0, 10)
        }
        (findCachedView(R.id.week_recyclerview)!! as RecyclerView).setRecycledViewPool(viewPool)
        (findCachedView(R.id.week_recyclerview)!! as RecyclerView).setItemViewCacheSize(20) //缓存置屏幕外的item数量

        // The group adapter works with the same layout manager the RecyclerView uses.
        val groupAdapter = AdapterGroup(layoutManager)

        // chartItems lives as long as the fragment, so clearing it stops a re-created view from
        // adding each adapter twice.
        chartItems.clear()
        // Display order is line, duration, quality, bed, debt, then wake.
        chartItems.add(sleepAdapter)
        chartItems.add(durationAdapter)
        chartItems.add(qualityAdapter)
        chartItems.add(bedAdapter)
        chartItems.add(debtAdapter)
        chartItems.add(wakeAdapter)

        groupAdapter.setItems(chartItems)
        (findCachedView(R.id.week_recyclerview)!! as RecyclerView).adapter = groupAdapter
    }

    /**
     * Dims an arrow to alpha 0.3 when it cannot move and sets it to 1.0 otherwise, then jumps the
     * pager to position without animation. With 0 or 1 pages both arrows are dimmed. With 2 pages,
     * position 1 lights the previous arrow and dims next, and any other position does the reverse.
     * With more than two pages the first page dims previous and the last dims next; for example, 5
     * pages at position 4 give previous 1.0 and next 0.3. Nothing happens without a page adapter,
     * and errors are logged when a context is available.
     */
    fun updatePageArrows(position: Int){
        if(pagerAdapter!=null){
            try {
                if(pagerAdapter!!.itemCount == 0 || pagerAdapter!!.itemCount == 1){
                    (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(0.3f)
                    (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(0.3f)
                }
                if(pagerAdapter!!.itemCount ==2){
                    (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(0.3f)
                    (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(1.0f)
                    if(position == 1){
                        (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(1.0f)
                        (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(0.3f)
                    }
                }

                if(pagerAdapter!!.itemCount > 2){
                    (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(1.0f)
                    (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(1.0f)
                    if(position == 0){
                        (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(0.3f)
                        (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(1.0f)
                    }
                    if(position == pagerAdapter!!.itemCount-1){
                        (findCachedView(R.id.btnPreMonth) as ImageView?)?.setAlpha(1.0f)
                        (findCachedView(R.id.btnNextMonth) as ImageView?)?.setAlpha(0.3f)
                    }
                }
                (findCachedView(R.id.statistic_week_viewpager) as ViewPager2?)?.setCurrentItem(position,false)
            }catch (e:Exception){
                context?.let { ErrorLogger.log(it, Log.getStackTraceString(e)) }
            }
        }
    }

    /**
     * Passes the flag to each chart adapter that implements
     * JournalFragment.OnLoadingChangeListener and skips the others; an empty list, as before
     * setupViews, returns at once.
     */
    fun setAllItemsSelected(isSelected: Boolean) {
        val lastIndex = chartItems.lastIndex
        if (lastIndex < 0) {
            // 无子项，直接返回
            return
        }

        // 遍历所有子项，类型安全判断后更新
        for (index in 0..lastIndex) {
            val adapter = chartItems[index]
            if (adapter is JournalFragment.OnLoadingChangeListener) {
                adapter.onStateChanged(isSelected)
            }
        }
    }

    /**
     * All three observers are tied to the fragment's lifecycle: sleep data goes to DataObserver,
     * the week section map to ResultsObserver and the weekly bar chart list to StatsObserver.
     */
    override fun bindViewModel() {
        viewModel.apply {
            sleepDataLiveData.observe(this@WeekFragment, DataObserver(this@WeekFragment, this))
            weekSectionMapLiveData.observe(this@WeekFragment, ResultsObserver(this@WeekFragment))
            weekBarChartLiveData.observe(this@WeekFragment, StatsObserver(this, this@WeekFragment))
        }
    }

    /**
     * A null list does nothing. For each input item five copies are made that differ only in
     * ChartType: QUALITY, DURATION, DEBT and BEDORWAKE twice, so 7 input items give five lists of
     * 7. The copies are built on the caller's dispatcher and the adapters are updated on the main
     * thread.
     */
    suspend fun loadChartDataSuspend(mChartDataList:List<BarChartData>?) {
        mChartDataList?.let {
            val durationList = ArrayList<BarChartData>()
            val qualityList = ArrayList<BarChartData>()
            val bedList = ArrayList<BarChartData>()
            val bedWakeList = ArrayList<BarChartData>()
            val deBtList = ArrayList<BarChartData>()

            val lastIndex = it.lastIndex
            for (index in 0..lastIndex) {
                val barChartData = it[index]
                val lineData = BarChartData(
                    barChartData.dateTime,
                    barChartData.dateEndTime,
                    barChartData.avg,
                    barChartData.min,
                    barChartData.max,
                    barChartData.value,
                    barChartData.sleepGoals,
                    barChartData.userSettingDuration,
                    barChartData.inBed,
                    barChartData.asleepafter,
                    barChartData.asleep,
                    barChartData.awake,
                    barChartData.new_score,
                    barChartData.section_date,
                    BarChartData.ChartType.QUALITY,
                    barChartData.base_db,
                    barChartData.dur_fall_sleep,
                    barChartData.isHaveData
                )
                val linDuData = BarChartData(
                    barChartData.dateTime,
                    barChartData.dateEndTime,
                    barChartData.avg,
                    barChartData.min,
                    barChartData.max,
                    barChartData.value,
                    barChartData.sleepGoals,
                    barChartData.userSettingDuration,
                    barChartData.inBed,
                    barChartData.asleepafter,
                    barChartData.asleep,
                    barChartData.awake,
                    barChartData.new_score,
                    barChartData.section_date,
                    BarChartData.ChartType.DURATION,
                    barChartData.base_db,
                    barChartData.dur_fall_sleep,
                    barChartData.isHaveData
                )

                val linDeBtData = BarChartData(
                    barChartData.dateTime,
                    barChartData.dateEndTime,
                    barChartData.avg,
                    barChartData.min,
                    barChartData.max,
                    barChartData.value,
                    barChartData.sleepGoals,
                    barChartData.userSettingDuration,
                    barChartData.inBed,
                    barChartData.asleepafter,
                    barChartData.asleep,
                    barChartData.awake,
                    barChartData.new_score,
                    barChartData.section_date,
                    BarChartData.ChartType.DEBT,
                    barChartData.base_db,
                    barChartData.dur_fall_sleep,
                    barChartData.isHaveData
                )

                val bedDurationData = BarChartData(
                    barChartData.dateTime,
                    barChartData.dateEndTime,
                    barChartData.avg,
                    barChartData.min,
                    barChartData.max,
                    barChartData.value,
                    barChartData.sleepGoals,
                    barChartData.userSettingDuration,
                    barChartData.inBed,
                    barChartData.asleepafter,
                    barChartData.asleep,
                    barChartData.awake,
                    barChartData.new_score,
                    barChartData.section_date,
                    BarChartData.ChartType.BEDORWAKE,
                    barChartData.base_db,
                    barChartData.dur_fall_sleep,
                    barChartData.isHaveData
                )
                val bedwakeData = BarChartData(
                    barChartData.dateTime,
                    barChartData.dateEndTime,
                    barChartData.avg,
                    barChartData.min,
                    barChartData.max,
                    barChartData.value,
                    barChartData.sleepGoals,
                    barChartData.userSettingDuration,
                    barChartData.inBed,
                    barChartData.asleepafter,
                    barChartData.asleep,
                    barChartData.awake,
                    barChartData.new_score,
                    barChartData.section_date,
                    BarChartData.ChartType.BEDORWAKE,
                    barChartData.base_db,
                    barChartData.dur_fall_sleep,
                    barChartData.isHaveData
                )

                // Quality copies go to the line adapter, duration copies to qualityAdapter, debt
                // copies to debtAdapter, and the two BEDORWAKE lists go to bedAdapter and
                // durationAdapter.
                qualityList.add(lineData)
                durationList.add(linDuData)
                deBtList.add(linDeBtData)
                bedList.add(bedDurationData)
                bedWakeList.add(bedwakeData)
            }

            // Adapter data and notify calls are made on the main thread, since they drive the
            // views.
            withContext(Dispatchers.Main) {
                //离线模式就不在更新adapter了!!!
                if(!AppSettings2.instance.offlineMode) {
                    sleepAdapter.listData = qualityList
                    sleepAdapter.showAdapterItemAllFlag = false
                    // Fresh data is marked as loading here, while restored data in
                    // onViewStateRestored sets this flag to false.
                    sleepAdapter.loadingFlag = true
                    sleepAdapter.notifyItemRangeChanged(0, 1)
                    qualityAdapter.setData(durationList)
                    debtAdapter.setData(deBtList)
                    NoiseBarChartAdapter.setData(bedAdapter, bedWakeList)
                    durationAdapter.setData(bedList)
                }
            }
        }
    }
}
