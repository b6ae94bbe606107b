/*
 * Animates the given float to the first value of the pair over 1000 ms with fast-out-slow-in
 * easing.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun statItemValueIn(animatable: Animatable<Float, AnimationVector1D>, it: Pair<Float, Float>) {
    // Only it.first is read; the pair's second value has no effect here.
    animatable.animateTo(
        it.first, tween(
            durationMillis = 1000,
            easing = FastOutSlowInEasing
        )
    )
}
