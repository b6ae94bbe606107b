/*
 * Tweens alpha to 1 when visible is true and to 0 when false, over 850 ms with
 * FastOutSlowInEasing; the entrance sequence passes false, so it fades out there.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun FadeOutAlphaStep(alpha: Animatable<Float, AnimationVector1D>, visible: Boolean) {
    alpha.animateTo(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 850, easing = FastOutSlowInEasing
        )
    )
}
