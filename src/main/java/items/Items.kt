package items

import android.content.Context
import recycler.SectionAdapter
import viewmodel.StatisticsVm
import zalnoren.bratenia.cyritro.sleep.R

/** The statistics test screen's title row. */
class HeaderItem(context: Context) : SectionAdapter.Section<Unit>(context) {
    override fun describe(data: Unit?) = context.getString(R.string.app_name)
}

/** The nights' durations in minutes, oldest first. */
class ChartItem(context: Context) : SectionAdapter.Section<List<Int>>(context) {
    override fun describe(data: List<Int>?) = data.orEmpty().joinToString(" ")
}

/** The number of nights and their average duration. */
class SummaryItem(context: Context) : SectionAdapter.Section<StatisticsVm.Summary>(context) {
    override fun describe(data: StatisticsVm.Summary?) = data?.let { "${it.nights} / ${it.averageMinutes}" } ?: ""
}

/** The last night: its stage minutes (deep, light, REM, awake). */
class DetailItem(context: Context) : SectionAdapter.Section<StatisticsVm.Detail?>(context) {
    override fun describe(data: StatisticsVm.Detail?) =
        data?.let { "${it.deepMinutes} ${it.lightMinutes} ${it.remMinutes} ${it.awakeMinutes}" } ?: ""
}
