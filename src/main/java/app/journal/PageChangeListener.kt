/*
 * Forwards ViewPager page selections to the statistics fragment: page 0 selects the week tab and
 * any other page the month tab, without moving the pager again.
 */
package app.journal

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val fragment: StatisticsChildFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            fragment.selectTab(true, false)
        } else {
            fragment.selectTab(false, false)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
