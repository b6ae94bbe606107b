// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** The line under the selected title. */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    var mode = 0
    var lineWidth = 0f
    val colors = ArrayList<Int>()

    fun setColors(vararg colors: Int) {
        this.colors.clear()
        this.colors.addAll(colors.toList())
    }
}
