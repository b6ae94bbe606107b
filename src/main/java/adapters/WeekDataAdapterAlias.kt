package adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment

/** The week's card: one entry per night of the selected week; tapping one selects that night. */
class WeekDataAdapterAlias(
    private val activity: Activity,
    private val helper: LayoutHelper,
    list: List<UserDataSource>?
) : AdapterGroup.GroupItem<WeekDataAdapterAlias.Holder>() {
    var records: List<UserDataSource> = list ?: emptyList()
    var selectPosition = -1
    var recordSelectedListener: OnRecordSelectedListener? = null
    var listener: StatisticsFragment.ContentClickListener? = null
    val count: Int get() = itemCount

    interface OnRecordSelectedListener {
        fun onRecordSelected(pos: Int, userDataSource: UserDataSource?)
    }

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LinearLayout(activity))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.itemView as LinearLayout
        row.removeAllViews()
        records.forEachIndexed { index, night ->
            row.addView(TextView(activity).apply {
                text = JournalDay.minutes(night).toString()
                isSelected = index == selectPosition
                setOnClickListener {
                    selectPosition = index
                    recordSelectedListener?.onRecordSelected(index, night)
                }
            })
        }
    }

    object JournalDay {
        fun minutes(night: UserDataSource): Long = (night.section_end_date - night.section_date) / 60000L
    }

    class Holder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}
