/*
 * Graphics-layer block that sets scaleX and scaleY to the same state.floatValue, so the item
 * scales uniformly. A value of 1 leaves its size unchanged.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsStateLayer(
    val state: MutableFloatState,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Like ScaleLayer, but the value comes from state.floatValue.
     */
    override fun invoke(data: GraphicsLayerScope) {
        data.scaleX = state.floatValue
        data.scaleY = state.floatValue
    }

}
