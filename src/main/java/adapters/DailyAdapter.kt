package adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** The selected night's day line: the date that it belongs to. */
class DailyAdapter(private val activity: Activity, private val helper: LayoutHelper) :
    AdapterGroup.GroupItem<DailyAdapter.Holder>() {
    var source: UserDataSource? = null

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(activity))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val night = source
        (holder.itemView as TextView).text = if (night == null) "" else
            java.text.DateFormat.getDateInstance().format(java.util.Date(night.section_date))
    }

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
