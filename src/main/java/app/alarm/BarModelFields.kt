package app.alarm

import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.weight.chart.BarChartView

// SleepAnalyzer reads a night's bars under the names value, stage, timestamp, duration and isFixed;
// BarChartView.BarModel, the bar that the chart draws, holds them as height, stages, time, width
// and hasVolume.

var BarChartView.BarModel.value: Float
    get() = height
    set(v) {
        height = v
    }

var BarChartView.BarModel.stage: Stages?
    get() = stages
    set(v) {
        stages = v
    }

val BarChartView.BarModel.timestamp: Long get() = time

/** Minutes that the bar covers. */
val BarChartView.BarModel.duration: Int get() = width

/** A bar without a volume of its own (its value was filled in from its neighbours). */
val BarChartView.BarModel.isFixed: Boolean get() = !hasVolume
