/*
 * Records an element's window-relative top y in shared state each time it is placed, for later
 * offset math.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.geometry.Offset

class OnPlacedCoordinates(val carouselItemOffsetYState: MutableFloatState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // 组件在窗口里的位置
        val globalPos = coordinates.localToWindow(Offset.Zero)
        // Only y is kept; x is dropped.
        carouselItemOffsetYState.floatValue = globalPos.y
    }
}
