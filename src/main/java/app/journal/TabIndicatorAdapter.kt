/*
 * Feeds a MagicIndicator CommonNavigator with one tab per string in sets. Each title is a
 * DurationItemView that shows its string in Outfit bold on a dark ripple background. Clicking a
 * title moves the pager through TabClickListener, and a LinePagerIndicator in the
 * yellow_middle_line colour marks the selected tab.
 */
package app.journal

import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.action.FontLoader
import app.context.ColorResolver
import app.syderex.DurationItemView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import zalnoren.bratenia.cyritro.sleep.R

class TabIndicatorAdapter(
    private val sets: List<String>,
    private val pager: ViewPager
) : CommonNavigatorAdapter() {

    /**
     * The tab count follows sets, so an empty list produces no tabs.
     */
    override fun getCount(): Int = sets.size

    override fun getIndicator(context: Context): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = 0
            setColors(ColorResolver.getColor(context, R.color.yellow_middle_line))
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return DurationItemView(context).apply {
            // The navigator asks only for indexes below getCount, so sets[index] stays in range.
            tv_duration_txt.text = sets[index]
            background = context.getDrawable(R.drawable.textorimgbutton_dark_ripple)
            tv_duration_txt.typeface = FontLoader.loadFont(R.font.outfit_bold, context)
            // Each title gets its own listener bound to its index; clicking the third title, for
            // example, sets pager.currentItem to 2.
            setOnClickListener(TabClickListener(pager, index))
        }
    }
}
