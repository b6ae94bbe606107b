/*
 * Renders one sleep-stage card in a vlayout adapter group. On each bind, the first four entries of
 * the bean's stageList (deep, light, awake, REM, in that order) have their percents corrected so
 * they add up to 1. Each stage is then drawn into a circle view, with a percent label and a
 * duration label. The showDetail flag is set through onStateChanged and read at the next bind to
 * choose between the demo title and the arrow icon. StageViewHolder finds its views lazily and
 * attaches click handlers to the sleep-debt area and the REM area.
 */
package app.sleep.audio

import adapter.AdapterGroup
import app.journal.JournalFragment.OnLoadingChangeListener
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import click.ClickDispatcher
import com.alibaba.android.vlayout.LayoutHelper
import strings.StringDecoder
import java.math.BigDecimal
import decoration.ChartConfig as ItemLayoutHelper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean as JournalSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralStageDataBean as JournalStageDataBean
import zalnoren.bratenia.cyritro.sleep.weight.SleepStageCircleView
import app.alarm.SleepUtils as Utils

class SleepStageAdapter(activity: Activity, helper: ItemLayoutHelper, sleepData: JournalSleepStageDataBean?) : AdapterGroup.GroupItem<RecyclerView.ViewHolder>(), OnLoadingChangeListener {

    /**
     * May be null; a bind then skips all stage and sleep-debt text and only updates the demo title
     * and arrow visibility.
     */
    var sleepData = sleepData
    var showDetail = false
    var listener: StatisticsFragment.ContentClickListener? = null
    val context: Context? = activity
    val helper: LayoutHelper = helper

    override fun onCreateLayoutHelper(): LayoutHelper {
        return helper
    }

    /**
     * The group always holds exactly one card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated against the parent but not attached, since RecyclerView attaches it
        // itself.
        var inflate = LayoutInflater.from(context).inflate(R.layout.sleep_stage_adapter_layout, parent, false)
        return StageViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StageViewHolder
        val data = sleepData
        if (data != null) {
            var arrayList = data.stageList
            // Needs at least four entries in this fixed order. These are the same objects the
            // correction below changes, so they see the corrected percents.
            var deepObj: JournalStageDataBean = arrayList[0]
            var lightObj: JournalStageDataBean = arrayList[1]
            var awakeObj: JournalStageDataBean = arrayList[2]
            var remObj: JournalStageDataBean = arrayList[3]
            // minPercent starts at MAX_VALUE, so the first entry always sets lowIndex. highIndex
            // stays -1 only when every percent is below zero.
            var minPercent: Float = Float.MAX_VALUE
            var totalPercent: Float = 0.toFloat()

            var lowIndex: Int = -1
            var highIndex: Int = -1
            var maxPercent: Float = 0.toFloat()

            var n: Int = 0
            var size = arrayList.size
            while (n < size) {
                val percent: Float = arrayList[n].percent
                minPercent = Math.min(percent, minPercent)
                // Equality is checked after each update, so on ties the later index wins, for both
                // min and max.
                if (minPercent == percent) {
                    lowIndex = n
                }
                maxPercent = Math.max(percent, maxPercent)
                if (maxPercent == percent) {
                    highIndex = n
                }
                totalPercent += percent
                n++
            }
            // Correct the largest or smallest stage so that the percentages add up to 1
            if (totalPercent.toDouble() > 1.0 && highIndex != -1) {
                val obj: JournalStageDataBean = arrayList[highIndex]
                // Example: with percents 0.3, 0.3, 0.2, 0.25 the total is 1.05. The tie rule picks
                // index 1, which drops to 0.25. Building BigDecimal from the float strings keeps
                // the excess at exactly 0.05. The beans change in place, so the corrected values
                // stay in sleepData.
                obj.percent = obj.percent - BigDecimal(totalPercent.toString()).subtract(BigDecimal(1.0f.toString())).toFloat()
            }
            // The total > 0 guard keeps an all-zero list at zero instead of giving one stage the
            // full 1. Example: with 0.3, 0.3, 0.2, 0.15 the total is 0.95, so index 3 gains 0.05
            // and becomes 0.2.
            if (totalPercent.toDouble() < 1.0 && totalPercent > 0.toFloat() && lowIndex != -1) {
                arrayList[lowIndex].percent = BigDecimal(1.0f.toString()).subtract(BigDecimal(totalPercent.toString())).toFloat() + arrayList[lowIndex].percent
            }
            holder.deepCircle.showStage(deepObj.percent, deepObj.stages)
            // The scaled percent is cut to an Int by toInt, which truncates. Any product below 1
            // becomes 0 and shows as the "<1" label.
            var count = Integer.parseInt(BigDecimal(deepObj.percent.toString()).multiply(BigDecimal(StringDecoder.decode("", ""))).toInt().toString())
            if (count < 1) {
                holder.deepPercent.setText("<" + Utils.formatNumber(1) + "%")
                // Replaces the bean's contiuedTime, so the duration label below, and later binds,
                // show the "<1 min" text.
                deepObj.contiuedTime = "<" + Utils.formatNumber(1) + " " + context?.getString(R.string.min)
            } else {
                holder.deepPercent.setText(Utils.formatNumber(count) + "%")
            }
            holder.deepDuration.setText(deepObj.contiuedTime)
            holder.lightCircle.showStage(lightObj.percent, lightObj.stages)
            var count2 = Integer.parseInt(BigDecimal(lightObj.percent.toString()).multiply(BigDecimal(StringDecoder.decode("", ""))).toInt().toString())
            if (count2 < 1) {
                holder.lightPercent.setText("<" + Utils.formatNumber(1) + "%")
                lightObj.contiuedTime = "<" + Utils.formatNumber(1) + " " + context?.getString(R.string.min)
            } else {
                holder.lightPercent.setText(Utils.formatNumber(count2) + "%")
            }
            holder.lightDuration.setText(lightObj.contiuedTime)

            holder.awakeCircle.showStage(awakeObj.percent, awakeObj.stages)
            // Uses the same scale, truncation and "<1" rule as deep and light sleep.
            var awakePercent: Int = Integer.parseInt(BigDecimal(awakeObj.percent.toString()).multiply(BigDecimal(StringDecoder.decode("", ""))).toInt().toString())
            if (awakePercent < 1) {
                holder.awakePercent.setText("<" + Utils.formatNumber(1) + "%")
                awakeObj.contiuedTime = "<" + Utils.formatNumber(1) + " " + context?.getString(R.string.min)
            } else {
                holder.awakePercent.setText(Utils.formatNumber(awakePercent) + "%")
            }
            holder.awakeDuration.setText(awakeObj.contiuedTime)
            holder.sleepDebtText.text = data.sleepDebt.toString()
            var remNum: Int = Integer.parseInt(BigDecimal(remObj.percent.toString()).multiply(BigDecimal(StringDecoder.decode("", ""))).toInt().toString())
            // REM duration comes from data.rem through formatMinutesLabel, not from
            // remObj.contiuedTime, and remObj is never rewritten here.
            var continueTime = data.rem
            val continueTimeStr = Utils.formatMinutesLabel(continueTime, context)

            // Under 1, both REM labels switch to "<1" text and the formatted minutes are not
            // shown.
            if (remNum < 1) {
                holder.remDuration.text = "<" + Utils.formatNumber(1) + " " + context?.getString(R.string.min)
                holder.remPercent.text = "<" + Utils.formatNumber(1) + "%"
            } else {
                holder.remDuration.text = continueTimeStr
                holder.remPercent.text = Utils.formatNumber(remNum) + "%"
            }
            holder.remCircle.showStage(remObj.percent, remObj.stages)
        }
        // Runs even when sleepData is null. The title and the arrow always show opposite
        // visibility.
        val isCheck = showDetail
        if (isCheck) {
            holder.demoTitle.visibility = View.VISIBLE
        } else {
            holder.demoTitle.visibility = View.GONE
        }
        if (isCheck) {
            holder.arrowIcon.visibility = View.GONE
        } else {
            holder.arrowIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Only stores the flag and does not rebind; views change on the next onBindViewHolder.
     */
    override fun onStateChanged(state: Boolean) {
        showDetail = state
    }

    /**
     * Holds the views of the sleep stage card.
     */
    inner class StageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once, on first access, and the result is kept for the life of this
         * holder.
         */
        val deepCircle by lazy { itemView.findViewById<SleepStageCircleView>(R.id.circleview_sleep_stage_deep) }
        val lightCircle by lazy {
            itemView.findViewById<SleepStageCircleView>(R.id.circleview_sleep_stage_light)
        }
        val awakeCircle by lazy {
            itemView.findViewById<SleepStageCircleView>(R.id.circleview_sleep_stage_awake)
        }
        val deepPercent by lazy { itemView.findViewById<TextView>(R.id.sleep_stage_percent) }
        val deepDuration by lazy {
            itemView.findViewById<TextView>(R.id.tv_deep_continued_time)
        }
        val lightPercent by lazy { itemView.findViewById<TextView>(R.id.light_stage_percent) }
        val lightDuration by lazy {
            itemView.findViewById<TextView>(R.id.tv_light_continued_time)
        }
        val awakePercent by lazy { itemView.findViewById<TextView>(R.id.awake_stage_percent) }
        val awakeDuration by lazy {
            itemView.findViewById<TextView>(R.id.tv_awake_continued_time)
        }
        val remDuration by lazy {
            itemView.findViewById<TextView>(R.id.tv_rem_continued_time)
        }
        val sleepDebtText by lazy { itemView.findViewById<TextView>(R.id.tv_sleep_debt) }
        val remPercent by lazy {
            itemView.findViewById<TextView>(R.id.rem_stage_percent)
        }
        val remCircle by lazy {
            itemView.findViewById<SleepStageCircleView>(R.id.circleview_sleep_stage_rem)
        }
        val demoTitle by lazy { itemView.findViewById<TextView>(R.id.tv_demo_title) }
        val arrowIcon by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow_icon) }

        init {
            // The lazy local is read on the very next line, so the lookup and the listener are set
            // during construction. ClickDispatcher gets this adapter and the value 1.
            val v by lazy { itemView.findViewById<ConstraintLayout>(R.id.rl_sleep_debt) }
            v.setOnClickListener(ClickDispatcher(this@SleepStageAdapter, 1))
            val v2 by lazy { itemView.findViewById<RelativeLayout>(R.id.iv_stage_rem_click) }
            // The REM area gets its own listener, which also gets the adapter.
            v2.setOnClickListener(RemStageClickListener(this@SleepStageAdapter))
        }
    }
}
