// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** Lays out the adapter's title views in a row, with its indicator under them. */
class CommonNavigator(context: Context) : FrameLayout(context) {
    private var adapter: CommonNavigatorAdapter? = null
    private var adjustMode = false
    val titleContainer = LinearLayout(context)
    val titles = ArrayList<IPagerTitleView>()

    /**
     * The library rebuilds the titles when an adapter is set after attaching; this stub rebuilds
     * them only in onAttachToMagicIndicator.
     */
    fun setAdapter(adapter: CommonNavigatorAdapter) {
        this.adapter = adapter
    }

    fun setAdjustMode(adjust: Boolean) {
        adjustMode = adjust
    }

    fun onAttachToMagicIndicator() {
        val adapter = adapter ?: return
        removeAllViews()
        titleContainer.removeAllViews()
        titles.clear()
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titles.add(title)
            val params = if (adjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titleContainer.addView(title as View, params)
        }
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        adapter.getIndicator(context)?.let { addView(it as View) }
        onPageSelected(0)
    }

    fun onPageSelected(position: Int) {
        titles.forEachIndexed { i, t -> if (i == position) t.onSelected(i, titles.size) else t.onDeselected(i, titles.size) }
    }
}
