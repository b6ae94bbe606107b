package zalnoren.bratenia.cyritro.sleep.statistics.fragment

import I5.a_2

import adapter.BedWakeCardAdapter
import adapter.CalendarCardAdapter
import adapter.DebtCardAdapter
import adapter.DurationCardAdapter
import adapter.FooterCardAdapter
import adapter.QualityCardAdapter
import adapter.WeekPagerAdapter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.appcompat.property.b_2
import androidx.appcompat.property.d
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import base.BaseVMFragment
import cache.UserDataCache
import databinding.FragmentCalendarBehaviorWeekBinding
import helper.FragmentFinder
import logging.Logger
import report.ErrorLogger
import settings.GuideSettings
import task.MainThreadTask
import util.FlowUtil
import viewmodel.WeekViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.widget.StatisticLinearLayoutManager

class WeekFragment : BaseVMFragment<WeekViewModel>() {
    private var pagerAdapter: WeekPagerAdapter? = null
    var currentPos: Int? = -1

    private var dataList: List<UserDataSource>? = null

    companion object {
        private val restoreFlagKey = d.b("", "")
        private val firstPageListKey = d.b("", "")
        private val secondPageListKey = d.b("", "")
        private val thirdPageListKey = d.b("", "")
        private val fourthPageListKey = d.b("", "")
        private val fifthPageListKey = d.b("", "")
        private val currentPageKey = d.b("", "")
        private val hasDataKey = d.b("", "")
    }

    private val binding by b_2 { FragmentCalendarBehaviorWeekBinding.bind(it.requireView()) }
    private val layoutManager by lazy { StatisticLinearLayoutManager(requireActivity()) }
    private val adapterItems by lazy { arrayListOf<a_2.a_3<*>>() }

    private val l1Adapter: QualityCardAdapter by lazy { QualityCardAdapter(this) }
    private val l2Adapter by lazy { BedWakeCardAdapter(this) }
    private val l3Adapter by lazy { DurationCardAdapter(this) }
    private val l4Adapter by lazy { CalendarCardAdapter(this) }
    private val l5Adapter by lazy { DebtCardAdapter(this) }
    private val l6Adapter by lazy { FooterCardAdapter(this) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(restoreFlagKey, true)
        outState.putBoolean(hasDataKey, l1Adapter?.hasData ?: true)
        l1Adapter?.dataList?.takeIf { it.isNotEmpty() }?.let {
            outState.putSerializable(firstPageListKey, ArrayList(it))
        }
        l2Adapter?.dataList?.takeIf { it.isNotEmpty() }?.let {
            outState.putSerializable(secondPageListKey, ArrayList(it))
        }
        l3Adapter?.dataList?.takeIf { it.isNotEmpty() }?.let {
            outState.putSerializable(thirdPageListKey, ArrayList(it))
        }

        l4Adapter?.dataList?.takeIf { it.isNotEmpty() }?.let {
            outState.putSerializable(fourthPageListKey, ArrayList(it))
        }

        l5Adapter?.dataList?.takeIf { it.isNotEmpty() }?.let {
            outState.putSerializable(fifthPageListKey, ArrayList(it))
        }

        binding.viewPager.let { outState.putInt(currentPageKey, it.currentItem) }
    }


    override fun getLayoutId() = R.layout.fragment_calendar_behavior_week

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statisticsFragment = FragmentFinder.find(parentFragment, StatisticsFragment::class.java)
        try {
            val parentList = statisticsFragment?.weekDataList
            dataList = parentList
            if (savedInstanceState != null && parentList != null && parentList.size == 0) {
                parentList.addAll(UserDataCache.dataList)
            }
        } catch (e: Exception) {
            e.toString()
        }
        if (dataList != null)
            viewModel.userDataList.j(dataList)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (savedInstanceState?.getSerializable(firstPageListKey))?.also { it ->
            if (it is ArrayList<*>) {
                l1Adapter?.apply {
                    dataList = it as ArrayList<BarChartData>
                    isPlaceholder = false
                    notifyItemRangeChanged(0, 1)
                }
                GuideSettings.setStatisticRestored(true)
            }
        }
        savedInstanceState?.getSerializable(secondPageListKey)?.also { it ->
            if (it is ArrayList<*>) {
                l2Adapter?.setData(it as ArrayList<BarChartData>)
            }
        }
        savedInstanceState?.getSerializable(thirdPageListKey)?.also { it ->
            if (it is ArrayList<*>) {
                l3Adapter?.setData(it as ArrayList<BarChartData>)
            }
        }
        savedInstanceState?.getSerializable(fourthPageListKey)?.also { it ->
            if (it is ArrayList<*>) {
                l4Adapter?.setData(it as ArrayList<BarChartData>)
            }
        }
        savedInstanceState?.getSerializable(fifthPageListKey)?.also { it ->
            if (it is ArrayList<*>) {
                l5Adapter?.setData(it as ArrayList<BarChartData>)
            }
        }

        currentPos = savedInstanceState?.getInt(currentPageKey)
    }

    override fun getSiblingNames(): Array<String> {
        return arrayOf(
            MonthFragment::class.toString(),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            )
        )
    }

    override fun eventDispatcher(flag: String, vararg obj: Any?) {
        super.eventDispatcher(flag, *obj)
        if (isAdded.not()) {
            return
        }
        if (flag == MonthFragment::class.toString() ||
            flag == d.b(
                "",
                ""
            )
        ) {
            Logger.d(d.b(
                "",
                ""
            ))
            if (obj[0] is MutableList<*>) {
                dataList = obj[0] as MutableList<UserDataSource>
            }
            viewModel.userDataList.j(dataList)
            return
        }

        if (flag == d.b(
                "",
                ""
            )
        ) {
            val chosenDate: Long = obj[0] as Long
            val f = viewModel.weekDataMap.value
            val dateFormat: Int =
                if (f == null || f.size == 0) -1 else f.keys.indexOf(FlowUtil.toWeekKey(chosenDate))
            if (dateFormat < (pagerAdapter?.itemCount ?: 0) && dateFormat != -1) {
                binding.viewPager.currentItem = dateFormat
                updateNavigation(dateFormat)
            }
            return
        }

        if (flag == d.b(
                "",
                ""
            )
        ) {
            l6Adapter.notifyItemChanged(0)
            return
        }
        if (flag == d.b(
                "",
                ""
            )
        ) {
            if (obj[0] is Long) {
                val pos =
                    viewModel.weekDataMap.value?.run {
                        keys.indexOf(FlowUtil.toWeekKey(obj[0] as Long))
                    } ?: -1
                if (pos != -1) {
                    if(GuideSettings.isGuideShowing().not()) {
                        updateNavigation(pos)
                    }
                    viewModel.selectWeek(pos, false)
                    Logger.tag(d.b("", "")).d(
                        d.b("", "")
                    )
                }
            }
            return
        }
        if(flag == d.b( "", "")) {
            l2Adapter.itemAdapter.notifyItemRangeChanged(0, 3)
            return
        }
        if(flag == d.b( "", "")) {
            dataList?.let { viewModel.userDataList.j(it)}
            return
        }
        if (flag == d.b(
                "",
                ""
            )
        ) {
            try {
                (obj.firstOrNull() as? Pair<*, *>)?.also {
                    val pos = viewModel.weekDataMap.value?.run {
                        keys.indexOf(FlowUtil.toWeekKey(it.first as Long))
                    } ?: -1
                    if (pos != -1) {
                        if(GuideSettings.isGuideShowing().not()) {
                            updateNavigation(pos)
                        }
                        viewModel.selectWeek(pos, false)
                        Logger.tag(d.b("", ""))
                            .d(d.b("", ""))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
    }

    override fun initView() {
        try {
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.selectWeek(position, true)
                    Logger.tag(d.b("", "")).d(
                        d.b("", "")
                    )
                }
            })
        } catch (e: Exception) {
            e.message
        }

        pagerAdapter = WeekPagerAdapter(true)
        binding.viewPager.adapter = pagerAdapter

        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.isUserInputEnabled = false

        binding.ivPrev.setOnClickListener {
            val positionI = binding.viewPager.currentItem
            updateNavigation(positionI - 1)
        }
        binding.ivNext.setOnClickListener {
            val positionI = binding.viewPager.currentItem
            updateNavigation(positionI + 1)
        }
        binding.recyclerView.layoutManager = layoutManager
        val recycledViewPool = RecyclerView.RecycledViewPool()
        recycledViewPool.b(10)
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
        binding.recyclerView.setItemViewCacheSize(20)
        val adapter = a_2(layoutManager)
        adapterItems.add(l1Adapter)
        adapterItems.add(l2Adapter)
        adapterItems.add(l3Adapter)

        adapterItems.add(l4Adapter)
        adapterItems.add(l5Adapter)

        adapterItems.add(l6Adapter)
        adapter.c(adapterItems)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            StatisticsFragment.clickContentFlow.collectLatest {
                if (it != StatisticsFragment.JounClickContentType.NONE) {
                    onClickContentType(it)
                    // Consume the click so it is handled only once
                    StatisticsFragment.clickContentFlow.emit(StatisticsFragment.JounClickContentType.NONE)
                }
            }
        }
    }

    fun onClickContentType(clickContentType: StatisticsFragment.JounClickContentType) {
        Handler(Looper.getMainLooper()).post(MainThreadTask(5, clickContentType, this))
    }

    override fun observe() {
        viewModel.userDataList
            .observe(
                this,
                UserDataObserver(viewModel, this)
            )
        viewModel.weekDataMap
            .observe(this, WeekMapObserver(this))
        viewModel.chartDataList
            .observe(this, ChartDataObserver(viewModel, this))
    }

    override fun getViewModelClass(): Class<WeekViewModel> {
        return WeekViewModel::class.java
    }

    fun updateNavigation(pos: Int) {
        pagerAdapter?.apply {
            try {
                if (this.itemCount == 0 || this.itemCount == 1) {
                    binding.ivPrev.alpha = 0.3f
                    binding.ivNext.alpha = 0.3f
                }

                if (this.itemCount == 2) {
                    binding.ivPrev.alpha = 0.3f
                    binding.ivNext.alpha = 1f
                    if (pos == 1) {
                        binding.ivPrev.alpha = 1f
                        binding.ivNext.alpha = 0.3f
                    }
                }
                if (this.itemCount > 2) {
                    binding.ivPrev.alpha = 1f
                    binding.ivNext.alpha = 1f
                    if (pos == 0) {
                        binding.ivPrev.alpha = 0.3f
                        binding.ivNext.alpha = 1f
                    }
                    if (pos == itemCount - 1) {
                        binding.ivPrev.alpha = 1f
                        binding.ivNext.alpha = 0.3f
                    }
                }
                binding.viewPager.setCurrentItem(pos, false)
            } catch (e: Exception) {
                if (isAdded) {
                    activityOrNull?.let { ErrorLogger.log(it, Log.getStackTraceString(e)) }
                }
            }
        }
    }

    fun notifyJournalFragments(isToggled: Boolean) {
        adapterItems.forEachIndexed { index, item ->
            if (item is JournalFragment.SelectionListener) {
                item.onToggled(isToggled)
            }
        }
    }

    // Splits each entry into one copy per chart type and hands them to the cards on the main thread
    internal suspend fun ChartDataMapper(list: List<BarChartData>?) {
        list?.also { filteredList ->
            val listQuality = arrayListOf<BarChartData>()
            val listDuration = arrayListOf<BarChartData>()
            val listDebt = arrayListOf<BarChartData>()
            val listBedORWake = arrayListOf<BarChartData>()
            val listForwardCalendar = arrayListOf<BarChartData>()
            filteredList.forEachIndexed { index, data ->
                var newData = BarChartData(
                    data.dateTime,
                    data.dateEndTime,
                    data.avg,
                    data.min,
                    data.max,
                    data.value,
                    data.sleepGoals,
                    data.userSettingDuration,
                    data.inBed, data.asleepafter,
                    data.asleep,
                    data.awake,
                    data.new_score,
                    data.section_date,
                    BarChartData.ChartType.QUALITY,
                    data.base_db,
                    data.dur_fall_sleep,
                    data.isHaveData
                )
                listQuality.add(newData)


                newData = BarChartData(
                    data.dateTime,
                    data.dateEndTime,
                    data.avg,
                    data.min,
                    data.max,
                    data.value,
                    data.sleepGoals,
                    data.userSettingDuration,
                    data.inBed, data.asleepafter,
                    data.asleep,
                    data.awake,
                    data.new_score,
                    data.section_date,
                    BarChartData.ChartType.DURATION,
                    data.base_db,
                    data.dur_fall_sleep,
                    data.isHaveData
                )
                listDuration.add(newData)

                newData = BarChartData(
                    data.dateTime,
                    data.dateEndTime,
                    data.avg,
                    data.min,
                    data.max,
                    data.value,
                    data.sleepGoals,
                    data.userSettingDuration,
                    data.inBed, data.asleepafter,
                    data.asleep,
                    data.awake,
                    data.new_score,
                    data.section_date,
                    BarChartData.ChartType.DEBT,
                    data.base_db,
                    data.dur_fall_sleep,
                    data.isHaveData
                )
                listDebt.add(newData)

                newData = BarChartData(
                    data.dateTime,
                    data.dateEndTime,
                    data.avg,
                    data.min,
                    data.max,
                    data.value,
                    data.sleepGoals,
                    data.userSettingDuration,
                    data.inBed, data.asleepafter,
                    data.asleep,
                    data.awake,
                    data.new_score,
                    data.section_date,
                    BarChartData.ChartType.BEDORWAKE,
                    data.base_db,
                    data.dur_fall_sleep,
                    data.isHaveData
                )
                listBedORWake.add(newData)

                newData = BarChartData(
                    data.dateTime,
                    data.dateEndTime,
                    data.avg,
                    data.min,
                    data.max,
                    data.value,
                    data.sleepGoals,
                    data.userSettingDuration,
                    data.inBed, data.asleepafter,
                    data.asleep,
                    data.awake,
                    data.new_score,
                    data.section_date,
                    BarChartData.ChartType.BEDORWAKE,
                    data.base_db,
                    data.dur_fall_sleep,
                    data.isHaveData
                )
                listForwardCalendar.add(newData)
            }

            withContext(Dispatchers.Main) {
                if(GuideSettings.isGuideShowing().not()) {
                    l1Adapter.apply {
                        dataList = listQuality
                        isPlaceholder = false
                        notifyItemRangeChanged(0, 1)
                    }
                    l2Adapter.setData(listBedORWake)
                    l3Adapter.setData(listDuration)
                    l5Adapter.setData(listDebt)
                    l4Adapter.setData(listForwardCalendar)
                }
            }
        }
    }
}
