/*
 * Suspends while the given alpha animates from its current value up to 1 over 850 ms with
 * FastOutSlowInEasing, returning once it settles.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun AnimateAlphaToVisible(animatable: Animatable<Float, *>) {
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 850, easing = FastOutSlowInEasing)
    )
}
