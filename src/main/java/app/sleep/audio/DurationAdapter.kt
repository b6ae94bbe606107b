package app.sleep.audio

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.alarm.SleepUtils
import com.alibaba.android.vlayout.LayoutHelper
import java.util.Calendar
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/**
 * The bedtime and wake-up card: three rows for the days with data, the average bedtime, the average
 * wake-up time (in the device's 12/24-hour format) and the average time in bed.
 */
class DurationAdapter(context: Context?, barChartStyle: LayoutHelper) : ChartCardAdapter(context, barChartStyle) {
    val innerAdapter = lazy { Inner() }
    val chartAdapter: Inner get() = innerAdapter.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context)
            adapter = innerAdapter.value
        })

    override fun onBindViewHolder(holder: ChartCardAdapter.Holder, position: Int) {
        innerAdapter.value.notifyItemRangeChanged(0, 3)
    }

    /** The card's holder; a card with a pager of durations also keeps the pager and its tab titles here. */
    class Holder(view: View) : ChartCardAdapter.Holder(view) {
        lateinit var viewPager: ViewPager
        var durations: List<String>? = null
    }

    /** Holds the views of one duration page. */
    inner class DurationViewHolder

    inner class Inner : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val days = data.orEmpty().filter { it.isHaveData && it.section_date != 0L }
            (holder.itemView as TextView).text = when {
                blank || days.isEmpty() -> ""
                position == 0 -> clockTime(days.map { it.section_date })
                position == 1 -> clockTime(days.map { it.dateEndTime })
                else -> SleepUtils.formatMinutesLabel(days.map { it.inBed }.average().toInt(), context)
            }
        }
    }

    /** The average time of day of the given moments; times before noon count as the next day's. */
    private fun clockTime(moments: List<Long>): String {
        val calendar = Calendar.getInstance()
        val minutes = moments.map {
            calendar.timeInMillis = it
            val minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            if (minute < 12 * 60) minute + 24 * 60 else minute
        }.average().toInt() % (24 * 60)
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60)
        calendar.set(Calendar.MINUTE, minutes % 60)
        return DateFormat.getTimeFormat(context ?: return "").format(calendar.time)
    }
}
