package app.sleep.audio

import android.content.Context
import app.alarm.SleepUtils
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** The sleep debt card: the minutes slept short of each day's goal, summed over the days with data and a goal. */
class DebtAdapter(context: Context?, barChartStyle: LayoutHelper) : ChartCardAdapter(context, barChartStyle) {
    override fun summary(days: List<BarChartData>): String =
        SleepUtils.formatMinutesLabel(days.filter { it.userSettingDuration >= 0 }.sumOf { (it.userSettingDuration - it.sleepGoals).coerceAtLeast(0L) }.toInt(), context)
}
