package decoration

import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/** Lays out a one-item card, with margins around it. */
class ChartConfig : SingleLayoutHelper() {
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = setMargin(left, top, right, bottom)
}
