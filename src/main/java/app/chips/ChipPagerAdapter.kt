/*
 * Serves a fixed array of pages to a ViewPager, one fragment per slot.
 */
package app.chips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import page.SleepPage

class ChipPagerAdapter(fm: FragmentManager?, pages: Array<SleepPage?>) :
    FragmentPagerAdapter(fm!!) {
    var pages: Array<SleepPage?> = arrayOfNulls(2)

    init {
        this.pages = pages
    }

    override fun getCount() = pages.size

    /**
     * A null slot yields a new blank Fragment, so the count still matches the array size.
     */
    override fun getItem(position: Int): Fragment = pages[position] ?: Fragment()

}
