/*
 * Click handler for one tab: it moves the pager to that tab's fixed position and sets
 * AppSettings2.offlineMode to false.
 */
package app.journal

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.settings.AppSettings2

class TabClickListener(private val pager: ViewPager, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        pager.currentItem = position
        AppSettings2.offlineMode = false
    }
}
