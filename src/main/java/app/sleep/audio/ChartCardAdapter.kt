package app.sleep.audio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import app.journal.JournalFragment
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/**
 * A chart card of the week and month pages: one item that shows what its chart reads from the days handed
 * to it (the days with data only: the view model marks every day of a page that holds a night with isHaveData,
 * and fills section_date only on the days with a night); while the page shows no nights of its own it stays blank.
 */
abstract class ChartCardAdapter(val context: Context?, private val barChartStyle: LayoutHelper) :
    AdapterGroup.GroupItem<ChartCardAdapter.Holder>(), JournalFragment.OnLoadingChangeListener {
    var data: List<BarChartData>? = null
    var listData: List<BarChartData>?
        get() = data
        set(value) {
            data = value
        }
    var blank = false
        private set

    /** Shows the given days; monthMode tells a month's days from a week's, which the summary reads alike. */
    fun setData(list: List<BarChartData>?, monthMode: Boolean = false) {
        data = list
        notifyItemRangeChanged(0, 1)
    }

    /** What the card shows for the days that have data (never empty). */
    open fun summary(days: List<BarChartData>): String = ""

    override fun onStateChanged(loading: Boolean) {
        blank = loading
    }

    override fun onCreateLayoutHelper(): LayoutHelper = barChartStyle

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val days = data.orEmpty().filter { it.isHaveData && it.section_date != 0L }
        (holder.itemView as? TextView)?.text = if (blank || days.isEmpty()) "" else summary(days)
    }

    open class Holder(view: View) : RecyclerView.ViewHolder(view)
}
