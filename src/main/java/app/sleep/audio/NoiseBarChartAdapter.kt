/*
 * Shows one card with a bar chart of per-entry noise levels plus their minimum, maximum and
 * average, as a single-item group in a vlayout-based list. Callers supply the data and month mode
 * through the companion setData, which triggers a rebind. onStateChanged sets the empty-state flag
 * that the next bind reads. Each bind copies the entries and replaces each copy's value with its
 * base_db level. It computes the summary from non-zero levels, writes it onto the first copy, and
 * feeds the copies to the chart with an average limit line.
 */
package app.sleep.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chart.ChartFormatter
import app.context.ColorResolver
import app.alarm.SleepUtils
import adapter.AdapterGroup
import decoration.ChartConfig as ChartLayoutHelper
import click.ClickDispatcher
import app.journal.JournalFragment as StatsPage
import strings.StringDecoder
import com.alibaba.android.vlayout.LayoutHelper
import java.util.Calendar
import java.util.ConcurrentModificationException
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.data.BarChartData
import zalnoren.bratenia.cyritro.sleep.weight.chart.MyBarChart

internal class NoiseBarChartAdapter(
    private val context: Context,
    private val layoutHelper: ChartLayoutHelper
) :
    AdapterGroup.GroupItem<RecyclerView.ViewHolder>(), StatsPage.OnLoadingChangeListener {
    /**
     * Returns the helper passed at construction, so the caller controls this group's layout.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Null until setData is called; binding then only updates the empty-state views and skips all
     * chart data.
     */
    var data: List<BarChartData>?
    private var monthMode: Boolean
    private var showEmpty: Boolean
    init{
         StringDecoder.decode("", "")
         data = null
         monthMode  = false
         showEmpty = false
     }
    /**
     * The group always renders exactly one card, whatever the size of data.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as NoiseViewHolder
        var showEmpty = showEmpty
        val clickTipLayout = holder.clickTipLayout
        val demoTitle = holder.demoTitle
        // In the empty state the demo title replaces the click tip and chart markers are turned
        // off.
        if(showEmpty){
            demoTitle.value.visibility = View.VISIBLE
            clickTipLayout.value.visibility = View.GONE
            holder.chart().setShowMarkview(false)
        }else{
            demoTitle.value.visibility = View.GONE
            clickTipLayout.value.visibility = View.VISIBLE
            holder.chart().setShowMarkview(true)
        }
        holder.chart().g()
        StringDecoder.decode("", "")
        // Returns early when no data has been set, after the empty-state views are already
        // updated.
        val clist: List<BarChartData> = this.data?:return
            val arrayList: ArrayList<BarChartData> = ArrayList()
            var avgList = 0.toLong()
            var min: Long = 0L
            var max = 0.toLong()
            var avg = 0.toLong()
            run {
                // If the list changes during iteration, copying stops and only the entries copied
                // so far are charted.
                try {
                    val iterator: Iterator<BarChartData> = clist.iterator()
                    while (iterator.hasNext()) {
                        val data: BarChartData = iterator.next()
                        val dataCopy = BarChartData(
                            data.dateTime, data.dateEndTime, data.avg, data.min, data.max,
                            data.value, data.sleepGoals, data.userSettingDuration,
                            data.inBed, data.asleepafter, data.asleep,
                            data.awake, data.new_score, data.section_date,
                            data.chartType, data.base_db,
                            data.dur_fall_sleep, data.isHaveData
                        )
                        val base_db = dataCopy.base_db.toLong()
                        // min is reseeded while it is still 0, so it effectively starts at the
                        // first non-zero level. For example, levels 0, 40, 30, 50 give min 30, max
                        // 50, sum 120 and count 3.
                        if (min == 0L) {
                            min = base_db
                        }
                        // Zero levels are treated as no reading and left out of the sum, min and
                        // max.
                        if (base_db != 0L) {
                            avgList += base_db
                            min = Math.min(min, base_db)
                            max = Math.max(max, base_db)
                        }
                        // entries with a noise level are counted, as they are summed
                        if (base_db != 0L) {
                            avg += 1
                        }
                        // Each copy's bar value becomes its noise level; the caller's entries are
                        // not modified.
                        dataCopy.value = base_db
                        arrayList.add(dataCopy)
                    }
                } catch (unused: ConcurrentModificationException) {
                }
            }
            // Integer division of the sum by the count of non-zero levels, e.g. 120 / 3 = 40. It
            // is 0 when every level is zero.
            val j = if ((avg != 0.toLong())) avgList / avg else 0.toLong()
            (arrayList.get(0) as BarChartData).min = min
            (arrayList.get(0) as BarChartData).max = max
            (arrayList.get(0) as BarChartData).avg = j
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            // The summary is stored on the first copied entry, so the list must hold at least one
            // entry when it reaches here.
            holder.noiseMax.value.text =context.getString(R.string.max)
            holder.noiseMin.value.text = context.getString(R.string.minimum_abbr)
            holder.durationAvgLayout.value.visibility = View.GONE
            holder.avgLayout.value.visibility = View.VISIBLE
            // The minValue view receives the minimum and the maxValue view below receives the
            // maximum.
            val maxTV =  holder.minValue.value
            var noSleepTips = ""
            // The first entry's isHaveData flag chooses between a formatted number and a fallback
            // text, for each of min, max and average.
            if((arrayList.get(0) as BarChartData).isHaveData) {
                noSleepTips = SleepUtils.formatLong((arrayList.get(0) as BarChartData).min) + StringDecoder.decode("", "")
            }else{
                noSleepTips = StringDecoder.decode("", "")
            }
            maxTV.text = noSleepTips

            val minTV =   holder.maxValue.value
            if((arrayList.get(0) as BarChartData).isHaveData) {
                noSleepTips = SleepUtils.formatLong((arrayList.get(0) as BarChartData).max) + StringDecoder.decode("", "")
            }else{
                noSleepTips = StringDecoder.decode("", "")
            }

            minTV.text = noSleepTips

            val avgNoise =   holder.noiseAvg.value
            if((arrayList.get(0) as BarChartData).isHaveData) {
                noSleepTips = SleepUtils.formatLong((arrayList.get(0) as BarChartData).avg) + StringDecoder.decode("", "")
            }else{
                noSleepTips = StringDecoder.decode("", "")
            }

            avgNoise.text = noSleepTips
            // In month mode the x-axis spans the days in the first entry's month, e.g. 29 for
            // February in a leap year.
            if (monthMode && clist.isNotEmpty()){
                val d = clist.get(0)
                val c = Calendar.getInstance()
                c.timeInMillis = d.dateTime
                val actualMax = c.getActualMaximum(Calendar.DAY_OF_MONTH)
                holder.chart().setMonthXMaxValue(actualMax)
            }
            val NOISE = BarChartData.ChartType.NOISE
            // max1 is an eighth of the maximum. With max 40, max1 = 5 and the axis top is 40 + 5 +
            // 2 = 47. A maximum of 0 gives an axis top of 0.
            var max1 = (arrayList.get(0) as BarChartData).max.toFloat()/4/2f
            var axisMax = max1+ (arrayList.get(0) as BarChartData).max
            if ((arrayList.get(0) as BarChartData).max != 0L){
                axisMax += 2
            }else{
                axisMax = 0f
            }
            holder.chart().setupChart(ChartFormatter(NOISE),max1,axisMax,monthMode)
            // The copies, not the stored data, are handed to the chart.
            holder.chart().setChartData(arrayList,false,4,8)
            // Draws a horizontal line at the computed average level in a translucent white.
            holder.chart().addLimitLine((arrayList.get(0) as BarChartData).avg.toFloat(),
                ColorResolver.getColor(context, R.color.white_70)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NoiseViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.sleep_noise_barchart_adapter_layout, parent, false)
        )
    }

    /**
     * Only stores the flag; it takes effect on the next bind, since no refresh is triggered here.
     */
    override fun onStateChanged(showEmpty: Boolean) {
        this.showEmpty = showEmpty
    }

    /**
     * Holds lazily resolved views of the card; init forces the three views whose starting
     * visibility or click handler it sets.
     */
    inner class NoiseViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val noiseMax: Lazy<TextView>
        val noiseMin: Lazy<TextView>
        val barChart: Lazy<MyBarChart>
        val clickTipLayout: Lazy<RelativeLayout>
        val minValue: Lazy<TextView>
        val maxValue: Lazy<TextView>
        val noiseAvg: Lazy<TextView>
        val demoTitle: Lazy<TextView>
        val avgLayout: Lazy<ConstraintLayout>
        val durationAvgLayout: Lazy<ConstraintLayout>
        init{
            StringDecoder.decode("", "")
            durationAvgLayout =
                lazy { itemView.findViewById<View>(R.id.ll_duration_avg) as ConstraintLayout }
            avgLayout =
                lazy { itemView.findViewById<View>(R.id.ll_tv_avg) as ConstraintLayout }

            demoTitle =
                lazy { itemView.findViewById<View>(R.id.tv_demo_title) as TextView }

            noiseAvg =
                lazy { itemView.findViewById<View>(R.id.tv_noise_avg) as TextView }
            noiseMax =
                lazy { itemView.findViewById<View>(R.id.tv_noise_max) as TextView }
            noiseMin =
                lazy { itemView.findViewById<View>(R.id.tv_noise_min) as TextView }
            barChart =
                lazy { itemView.findViewById<View>(R.id.bedwake_barchart) as MyBarChart }

            minValue =
                lazy { itemView.findViewById<View>(R.id.tv_min_value) as TextView }
            maxValue =
                lazy { itemView.findViewById<View>(R.id.tv_max_value) as TextView }

            clickTipLayout = lazy {
                itemView.findViewById<View>(R.id.rl_click_tip) as RelativeLayout
            }
            // The starting state shows the duration average layout; each bind swaps it for the
            // noise average layout.
            durationAvgLayout.value.visibility = View.VISIBLE
            avgLayout.value.visibility = View.GONE
            // Taps on the click tip go to a ClickDispatcher built with this adapter and 3.
            clickTipLayout.value.setOnClickListener(ClickDispatcher(this@NoiseBarChartAdapter, 3))
        }

        fun chart(): MyBarChart {
            return barChart.value
        }
    }

    companion object {
        const val defaultValue: Int = 0
        /**
         * Replaces the data and month mode, then refreshes the single item. Omitting monthMode
         * switches month mode off.
         */
        fun setData(
            noiseBarChartAdapter: NoiseBarChartAdapter,
            newData: List<BarChartData>?,
            monthMode: Boolean = false
        ) {
            noiseBarChartAdapter.data = newData
            noiseBarChartAdapter.monthMode = monthMode
            noiseBarChartAdapter.notifyItemRangeChanged(0, 1)
        }
    }
}
