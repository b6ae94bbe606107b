package app.chips

import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2
import androidx.fragment.app.u_2
import page.SleepPage

class ChipPagerAdapter(fm: q_2?, pages: Array<SleepPage?>) :
    u_2(fm!!) {
    var pages: Array<SleepPage?> = arrayOfNulls(2)

    init {
        this.pages = pages
    }

    override fun d() = pages.size

    override fun r(position: Int): Fragment = pages[position] ?: Fragment()

}
