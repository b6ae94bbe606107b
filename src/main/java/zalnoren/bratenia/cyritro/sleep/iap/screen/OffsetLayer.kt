/*
 * Graphics-layer block that shifts an item vertically by the Animatable's current value and
 * touches no other layer property.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class OffsetLayer(
    val offset: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Sets only translationY, from offset, on every invocation.
     */
    override fun invoke(data: GraphicsLayerScope) {
        // translationY is in pixels, so a positive value moves the item down.
        data.translationY = offset.value
    }
}
