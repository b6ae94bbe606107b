/*
 * Moves alpha2 from its current value to 1 for visible or 0 for hidden over 850 ms with
 * FastOutSlowInEasing; the call returns only when the tween completes.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun FadeInAlphaStepTwo(
    alpha2: Animatable<Float, AnimationVector1D>, visible: Boolean
) {
    alpha2.animateTo(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 850, easing = FastOutSlowInEasing
        )
    )
}
