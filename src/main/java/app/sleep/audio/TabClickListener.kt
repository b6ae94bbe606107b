/*
 * Moves the holder's view pager to the page of the tab that was tapped.
 */
package app.sleep.audio

import android.view.View

class TabClickListener(val pagerHolder: DurationAdapter.Holder, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        pagerHolder.viewPager.currentItem = position
    }

}
