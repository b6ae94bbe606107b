package decoration

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/** Lays out a card of several rows, with margins around it. */
class ListItemConfig : LinearLayoutHelper() {
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = setMargin(left, top, right, bottom)
}
