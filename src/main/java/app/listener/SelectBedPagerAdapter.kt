package app.listener

import android.content.Context
import app.action.FontLoader
import app.alarm.AppUtils
import app.context.ColorResolver
import app.indicator.LineIndicator
import app.navigator.IndicatorPagerAdapter
import app.navigator.TitleView
import app.syderex.DurationItemView
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SelectBedOrAlarmActivity

/**
 * IndicatorPagerAdapter de las páginas de SelectBedOrAlarmActivity.
 *
 *   getCount → pages.size
 *   createIndicator → LineIndicator con modo 2, ancho 60dp, color yellow_middle_line
 *   createTitleView → DurationItemView con etiqueta, fuente outfit_bold, click → DurationClickListener
 */
internal class SelectBedPagerAdapter(private val activity: SelectBedOrAlarmActivity) : IndicatorPagerAdapter() {

    override fun getCount(): Int {
        return activity.pages.size
    }

    override fun createIndicator(context: Context): LineIndicator {
        val indicator = LineIndicator(context).apply {
            setMode(2)
            lineWidth = AppUtils.dpToPx(activity.baseContext, 60f).toFloat()
            setColors(ColorResolver.getColor(activity.baseContext, R.color.yellow_middle_line))
        }
        return indicator
    }

    override fun createTitleView(index: Int, context: Context): TitleView {
        val itemView = DurationItemView(context).apply {
            tv_duration_txt.text = activity.durationLabels.value!![index]
            background = ColorResolver.getDrawable(activity, R.drawable.textorimgbutton_dark_ripple)
            tv_duration_txt.typeface = FontLoader.load(R.font.outfit_bold, activity.baseContext)
            setOnClickListener(DurationClickListener(activity, index))
        }
        return itemView
    }
}
