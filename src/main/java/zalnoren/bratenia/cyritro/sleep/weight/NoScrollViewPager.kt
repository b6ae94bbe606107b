/*
 * A ViewPager that neither intercepts nor consumes touch events, so swipes never change pages and
 * pages change only from code such as setCurrentItem.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

    var attrs: AttributeSet? = attrs

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
