package adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepNewQualityActivity

/** The quality card: the selected night's score; a tap opens the night's quality page. */
class SleepScoreAdapter(
    private val activity: Activity,
    private val helper: LayoutHelper,
    private var source: UserDataSource?
) : AdapterGroup.GroupItem<SleepScoreAdapter.Holder>() {
    var holder: Holder? = null

    fun updateSource(source: UserDataSource?) {
        this.source = source
        notifyItemChanged(0)
    }

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ScoreView(activity)).also {
            holder = it
            it.scoreView.setOnClickListener { SleepNewQualityActivity(activity, false, source?.section_id) }
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.scoreView.score = source?.let { Math.round(it.sleep_score * 10) }
        holder.scoreView.refresh()
    }

    /** Shows a score out of 100. */
    class ScoreView(activity: Activity) : TextView(activity) {
        var score: Int? = null

        fun refresh() {
            text = score?.toString() ?: ""
        }
    }

    class Holder(val scoreView: ScoreView) : RecyclerView.ViewHolder(scoreView)
}
