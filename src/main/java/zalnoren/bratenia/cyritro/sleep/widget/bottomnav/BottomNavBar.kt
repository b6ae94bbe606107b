package zalnoren.bratenia.cyritro.sleep.widget.bottomnav

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import zalnoren.bratenia.cyritro.sleep.R

/**
 * The main screen's bottom bar: four tab items (home, discover, statistics, me). A tap selects
 * its item and tells the listener which tab was left and which one was chosen.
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
        items = ITEM_IDS.mapIndexed { index, itemId ->
            ImageView(context).apply {
                id = itemId
                setImageResource(R.drawable.bottom_nav_item)
                setOnClickListener { select(index) }
                this@BottomNavBar.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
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
        mark(state.getInt(KEY_SELECTED))
    }

    private companion object {
        val ITEM_IDS = intArrayOf(
            R.id.navigation_home, R.id.navigation_discover, R.id.navigation_startistic, R.id.navigation_me
        )
        const val KEY_SUPER = "super"
        const val KEY_SELECTED = "selected"
    }
}
