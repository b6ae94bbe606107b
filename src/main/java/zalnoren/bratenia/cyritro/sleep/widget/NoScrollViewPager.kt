/*
 * ViewPager that ignores touch input, so pages change only through code such as setCurrentItem.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager

@Keep
class NoScrollViewPager(context: Context, var attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    /**
     * Never intercepts, so gestures stay with child views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Consumes nothing, so swipes never turn pages.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
