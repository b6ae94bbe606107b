/*
 * Uses the same visibility-to-alpha mapping as the other steps but lasts only 80 ms, so button4
 * appears almost immediately after showUi is set.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun QuickAlphaFadeIn(
    button4Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    visible: Boolean
) {
    button4Alpha.animateTo(
        targetValue = if (visible) 1f else 0f, animationSpec = tween(
            durationMillis = 80, easing = FastOutSlowInEasing
        )
    )
}
