package zalnoren.bratenia.cyritro.sleep.statistics.activity

import tasks.EventRunnable
import recycler.SectionAdapter
import sync.SyncGate
import base.BaseActivity
import items.ChartItem
import items.DetailItem
import items.HeaderItem
import items.SummaryItem
import viewmodel.StatisticsVm
import events.EventHub
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.widget.RecyclerViewNoBugLinearLayoutManager
import androidx.appcompat.property.d
import androidx.appcompat.property.viewBindingActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import databinding.TestBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestActivity : BaseActivity() {
    private val viewModel get() = baseViewModel as StatisticsVm

    val binding: TestBinding by viewBindingActivity(TestBinding::bind)

    lateinit var items: ArrayList<SectionAdapter.Section<*>>
    lateinit var adapter: SectionAdapter
    lateinit var layoutManager: RecyclerViewNoBugLinearLayoutManager

    val scroller by lazy { TopSmoothScroller(this) }
    val header by lazy { HeaderItem(this) }
    val detail by lazy { DetailItem(this) }
    val summary by lazy { SummaryItem(this) }
    val chart by lazy { ChartItem(this) }

    override fun layoutId(): Int = R.layout.activity_statistics_test

    override fun setupViews() {
        items = arrayListOf()

        layoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        adapter = SectionAdapter(layoutManager)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = null
        val recycledViewPool = RecyclerView.RecycledViewPool()
        recycledViewPool.setMaxRecycledViews(0, 100)
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
        binding.recyclerView.setItemViewCacheSize(200)
        binding.recyclerView.isFocusableInTouchMode = false
        binding.recyclerView.isFocusable = false
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator?.changeDuration = 0L

        items.add(header)
        items.add(chart)
        items.add(summary)
        items.add(detail)
        adapter.setSections(items)

        binding.recyclerView.adapter = adapter

        if (SyncGate.isDataEmpty() || IapConstants.isPro) {
            detail.setLoading(true)
            summary.setLoading(true)
        }

        val vm = viewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.refreshStatistics()
        }

        EventHub.instance.register(this)
    }

    override fun observeData() {
        viewModel.detailData.observe(this) {
            detail.setData(it)
        }
        viewModel.chartData.observe(this) {
            chart.setData(it)
        }
        viewModel.summaryData.observe(this) {
            summary.setData(it)
        }
    }

    override fun eventNames(): Array<String> {
        return arrayOf(
            d.b("", ""),
            d.b("", "")
        )
    }

    override fun onEvent(event: String, vararg args: Any) {
        if (event == d.b("", "")) {
            scroller.targetPosition = 2
            layoutManager.startSmoothScroll(scroller)
            return
        }
        binding.recyclerView.post(EventRunnable(3, args, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventHub.instance.unregister(this)
    }

    override fun viewModelClass(): Class<StatisticsVm> {
        return StatisticsVm::class.java
    }
}
