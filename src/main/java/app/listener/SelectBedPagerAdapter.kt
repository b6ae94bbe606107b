/*
 * Supplies MagicIndicator's common navigator with the tabs of SelectBedOrAlarmActivity: one title
 * view per entry, each showing a tab title, plus a line indicator beneath them. The navigator
 * calls getCount, getTitleView for each index, and getIndicator.
 */
package app.listener

import android.content.Context
import app.action.FontLoader
import util.DensityUtils as AppUtils
import app.context.ColorResolver
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator as LineIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as TitleView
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
        // Counts activity.fragments. activity.tabTitles must have at least that many entries, or
        // getTitleView throws for the extra indices.
        return activity.fragments.size
    }

    override fun getIndicator(context: Context): LineIndicator {
        val indicator = LineIndicator(context).apply {
            mode = 2
            // 60 dp is converted to pixels with the activity's base context, so the line width
            // follows screen density.
            lineWidth = AppUtils.dpToPx(activity.baseContext, 60f).toFloat()
            setColors(ColorResolver.getColor(activity.baseContext, R.color.yellow_middle_line))
        }
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): TitleView {
        val itemView = DurationItemView(context).apply {
            tv_duration_txt.text = activity.tabTitles[index]
            background = activity.getDrawable(R.drawable.textorimgbutton_dark_ripple)
            tv_duration_txt.typeface = FontLoader.load(R.font.outfit_bold, activity.baseContext)
            // Each tab's click listener is given its own index, so it can tell which tab was
            // tapped.
            setOnClickListener(DurationClickListener(activity, index))
        }
        return itemView
    }
}
