/*
 * Graphics-layer block that combines uniform scaling and a vertical shift, reading both
 * Animatables when it is invoked.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleAndOffsetLayer(
    val scale: Animatable<Float, AnimationVector1D>,
    val offset: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Both scaleX and scaleY take scale; offset goes to translationY.
     */
    override fun invoke(data: GraphicsLayerScope) {
        data.scaleX = scale.value
        data.scaleY = scale.value
        // Scaling acts about the transform origin, and translationY then moves the result. For
        // example, scale 0.5 with offset 40 gives a half-size item 40px lower.
        data.translationY = offset.value
    }
}
