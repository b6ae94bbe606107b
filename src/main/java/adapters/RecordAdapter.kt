package adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import app.statistics.viewmodel.JournalViewModel
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** The notes card: the notes written for the selected night. */
class RecordAdapter(
    private val activity: Activity,
    private val helper: LayoutHelper,
    private val viewModel: JournalViewModel
) : AdapterGroup.GroupItem<RecordAdapter.Holder>() {
    var currentSource: UserDataSource? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    var dataList: List<UserDataSource>? = null
    var rangeList: List<UserDataSource>? = null

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(activity))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = currentSource?.userSleepData?.sleepNotes?.joinToString(", ") ?: ""
    }

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
