/*
 * Animates the given float to 1.0 over 200 ms with fast-out-slow-in easing.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun statItemPulseDown(animatable: Animatable<Float, AnimationVector1D>) {
    // The call suspends until the value reaches 1.0, so callers run after it finishes.
    animatable.animateTo(
        1.0f, tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        )
    )
}
