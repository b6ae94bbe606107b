package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleLayer(
    val scale: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Same as ScaleAndOffsetLayer without the offset; translationY is not set.
     */
    override fun invoke(data: GraphicsLayerScope) {
        data.scaleX = scale.value
        data.scaleY = scale.value
    }
}
