/*
 * Graphics-layer block that scales its element equally on both axes by the value in state.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

class StateGraphicsLayer(val state: MutableFloatState) :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // Reading state here ties the scale to it, so 1 draws normal size and 0.5 half size.
        layer.scaleX = state.floatValue
        layer.scaleY = state.floatValue
    }
}
