/*
 * Builds its tab items in code from three parallel arrays of ids, words and shapes, and shows
 * which one is chosen through each view's selected state. A tap goes through select, which ignores
 * the current tab, moves the mark and only then calls the listener. The chosen index is saved in a
 * Bundle next to the parent's state, and restoring it moves the mark without telling the listener.
 */
package zalnoren.bratenia.cyritro.sleep.widget.bottomnav

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import zalnoren.bratenia.cyritro.sleep.R

/**
 * The main screen's bottom bar: four tab items (home, discover, statistics, me), each its word under its
 * own shape. A tap selects its item and tells the listener which tab was left and which one was chosen.
 */
class BottomNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface BottomNavigationListener {
        fun onTabSelected(previousIndex: Int, index: Int)
    }

    private var listener: BottomNavigationListener? = null
    private val items: List<View>
    var selectedIndex = 0
        private set

    init {
        orientation = HORIZONTAL
        // The three arrays are read at the same index and the items are built in their order, so
        // they must keep the same length and order; each click listener keeps its item's position.
        items = ITEM_IDS.mapIndexed { index, itemId ->
            TextView(context).apply {
                id = itemId
                gravity = Gravity.CENTER
                setText(ITEM_WORDS[index])
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(context.getColorStateList(R.color.bottom_nav_text))
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, ITEM_SHAPES[index], 0, 0)
                setOnClickListener { select(index) }
                // Zero width with weight 1 gives each item an equal share of the bar.
                this@BottomNavBar.addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // Mirrors selectedIndex starting at 0, so the first tab looks chosen before any tap.
        items[0].isSelected = true
    }

    fun setBottomNavigationListener(listener: BottomNavigationListener) {
        this.listener = listener
    }

    private fun select(index: Int) {
        val previous = selectedIndex
        if (previous == index) return
        mark(index)
        listener?.onTabSelected(previous, index)
    }

    private fun mark(index: Int) {
        items[selectedIndex].isSelected = false
        items[index].isSelected = true
        selectedIndex = index
    }

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(KEY_SUPER, super.onSaveInstanceState())
        putInt(KEY_SELECTED, selectedIndex)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) return super.onRestoreInstanceState(state)
        @Suppress("DEPRECATION")
        super.onRestoreInstanceState(state.getParcelable(KEY_SUPER))
        // Restoring uses mark rather than select, so the listener is not called, and even an
        // unchanged index is marked again.
        mark(state.getInt(KEY_SELECTED))
    }

    private companion object {
        val ITEM_IDS = intArrayOf(
            R.id.navigation_home, R.id.navigation_discover, R.id.navigation_startistic, R.id.navigation_me
        )
        val ITEM_WORDS = intArrayOf(R.string.tab_home, R.string.tab_discover, R.string.statistics, R.string.tab_me)
        val ITEM_SHAPES = intArrayOf(
            R.drawable.bottom_nav_item, R.drawable.bottom_nav_discover, R.drawable.bottom_nav_statistic, R.drawable.bottom_nav_me
        )
        const val KEY_SUPER = "super"
        const val KEY_SELECTED = "selected"
    }
}
