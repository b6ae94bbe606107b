/*
 * Supplies the tab titles and line indicator for a pager strip of durations held by
 * DurationAdapter.Holder. Each title is a TypeTabView whose click listener carries its own index,
 * so tapping a tab moves holder.viewPager to that page.
 */
package app.sleep.audio

import android.content.Context
import app.alarm.SleepUtils
import app.syderex.TypeTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as IndicatorTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator as LineIndicator
import zalnoren.bratenia.cyritro.sleep.R

class DurationPagerAdapter(val holder: DurationAdapter.Holder) : IndicatorPagerAdapter() {
    override fun getCount(): Int {
        // A null durations list counts as zero tabs.
        return holder.durations?.size ?: 0
    }

    override fun getIndicator(context: Context): LineIndicator? {
        val lineIndicator = LineIndicator(context)
        lineIndicator.mode = 1
        return lineIndicator
    }

    override fun getTitleView(context: Context, i: Int): IndicatorTitleView {
        val typeTabView = TypeTabView(context)
        typeTabView.tv_duration_txt.setText(holder.durations!![i])
        typeTabView.setOnClickListener(TabClickListener(holder, i))
        typeTabView.setNormalColorRes(R.color.white_70)
        // Only the first tab gets a 15dp start inset, on the left in left-to-right layouts and on
        // the right in right-to-left ones. It also gets inner text padding and the selected
        // typeface.
        if (i == 0) {
            if (!SleepUtils.isRtl()) {
                typeTabView.setPadding(com.bumptech.glide.e_2.dpToPx(context, 15f), 0, 0, 0)
            } else {
                typeTabView.setPadding(0, 0, com.bumptech.glide.e_2.dpToPx(context, 15f), 0)
            }
            typeTabView.tv_duration_txt.setPadding(
                typeTabView.leftORrightPadding, typeTabView.topOrBottomPadding, typeTabView.leftORrightPadding, typeTabView.topOrBottomPadding
            )
            typeTabView.tv_duration_txt.setTypeface(typeTabView.mSelectedTypeface)
        }
        return typeTabView
    }

}
