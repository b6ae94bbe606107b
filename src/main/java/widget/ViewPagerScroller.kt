package widget

import android.content.Context
import android.widget.Scroller

/** A ViewPager's scroller whose page turn takes duration ms. */
class ViewPagerScroller(context: Context) : Scroller(context) {
    private var turnDuration = 250

    /** The page turn's length in ms (Scroller's own duration reports the scroll under way). */
    fun setDuration(duration: Int) {
        turnDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, turnDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, turnDuration)
    }
}
