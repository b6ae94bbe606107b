package app.chart

import app.alarm.SleepUtils
import zalnoren.bratenia.cyritro.sleep.R

class PercentValueFormatter : y5.c_2() {

    override fun b(value: Float): String {
        var s = ""
        if (value == 0f) {
            s = com.bumptech.glide.e_2.b().getString(R.string.avg)
        }
        if (value > 0f) {
            s = "+" + SleepUtils.formatNumber(value.toInt()) + "%"
        }
        return if (value < 0f) {
            SleepUtils.formatNumber(value.toInt()) + "%"
        } else s
    }
}
