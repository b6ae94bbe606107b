/*
 * Builds one small dot per page of the given count and keeps the pager's current page at full
 * opacity while the others are dimmed.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/** The remote A guide's page marks: one a page of the first count, the pager's own filled. */
class GuideABFlagView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setupWithViewPager(pager: ViewPager, count: Int) {
        removeAllViews()
        // Gap and dot size are both 8 dp in pixels, truncated by toInt: density 2.75 gives 22 px.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply { setBackgroundResource(android.R.drawable.presence_invisible) },
                LayoutParams(size, size).apply { marginEnd = size })
        }
        val marks = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A position at or past childCount dims every dot, as when count is smaller than
                // the pager's pages.
                for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.4f
            }
        }
        pager.addOnPageChangeListener(marks)
        // The listener only hears later changes, so the starting page's dot is set by hand here.
        marks.onPageSelected(pager.currentItem)
    }
}
