/*
 * Animates button2Alpha from its current value to 1 when visible is true, or to 0 otherwise, over
 * 850 ms with FastOutSlowInEasing, and suspends until it finishes.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun FadeInAlphaStepFour(
    button2Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    visible: Boolean
) {
    button2Alpha.animateTo(
        targetValue = if (visible) 1f else 0f, animationSpec = tween(
            durationMillis = 850, easing = FastOutSlowInEasing
        )
    )
}
