/*
 * Animates button3Alpha to 1 or 0 by visibility using a keyframes spec with no keyframes, so its
 * timing comes from the spec's defaults.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes

internal suspend fun KeyframeAlphaFadeIn(
    button3Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    visible: Boolean
) {
    button3Alpha.animateTo(
        targetValue = if (visible) 1f else 0f, animationSpec = keyframes { }
    )
}
