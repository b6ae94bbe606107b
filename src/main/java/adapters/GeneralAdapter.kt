package adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import app.journal.JournalFragment
import app.statistics.viewmodel.JournalViewModel
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean

/** The day's general card: one row (title and value) per item, e.g. the night's length and quality. */
class GeneralAdapter(
    private val activity: Activity,
    private val helper: LayoutHelper,
    private val viewModel: JournalViewModel,
    items: List<JournalGeneralDataBean>?
) : AdapterGroup.GroupItem<GeneralAdapter.Holder>(), JournalFragment.OnLoadingChangeListener {
    val items = ArrayList<JournalGeneralDataBean>().apply { items?.let { addAll(it) } }
    var currentSource: UserDataSource? = null
    var dataList: List<UserDataSource>? = null
    var rangeList: List<UserDataSource>? = null
    var needRefresh = false
    var listener: StatisticsFragment.ContentClickListener? = null
    private var empty = false

    fun updateItems(list: List<JournalGeneralDataBean>) {
        items.clear()
        items.addAll(list)
        notifyItemChanged(0)
    }

    fun refresh() {
        needRefresh = true
        notifyItemChanged(0)
    }

    override fun onStateChanged(loading: Boolean) {
        empty = loading
    }

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layout = holder.itemView as LinearLayout
        layout.removeAllViews()
        if (empty) return
        items.forEach { item ->
            layout.addView(TextView(activity).apply { text = item.titleTxt + " " + item.descTxt })
        }
        layout.setOnClickListener {
            listener?.onContentClick(StatisticsFragment.JounClickContentType.IN_BED)
        }
        needRefresh = false
    }

    class Holder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}
