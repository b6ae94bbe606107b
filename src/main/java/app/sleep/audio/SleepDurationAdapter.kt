package app.sleep.audio

import android.content.Context
import app.alarm.SleepUtils
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.data.BarChartData

/** The sleep length card: the average time asleep of the days with data. */
class SleepDurationAdapter(context: Context?, barChartStyle: LayoutHelper) : ChartCardAdapter(context, barChartStyle) {
    override fun summary(days: List<BarChartData>): String =
        SleepUtils.formatMinutesLabel(days.map { it.sleepGoals }.average().toInt(), context)
}
