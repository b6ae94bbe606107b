/*
 * Copies three Animatable values into a graphics layer whenever the block runs, so fade, vertical
 * shift and uniform scale track their animations.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerBlock(
    val alphaAnimatable: Animatable<Float, AnimationVector1D>,
    val offsetYAnimatable: Animatable<Float, AnimationVector1D>,
    val scaleAnimatable: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        with(scope) {
            alpha = alphaAnimatable.value
            // translationY is in pixels, so the offset animatable must hold pixel values.
            translationY = offsetYAnimatable.value
            // 横纵方向使用同一个缩放值
            scaleX = scaleAnimatable.value
            scaleY = scaleAnimatable.value
        }
    }
}
