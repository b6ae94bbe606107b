/*
 * Animates the given float to the second value of the pair over 1000 ms with fast-out-slow-in
 * easing.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun statItemValueOut(animatable: Animatable<Float, AnimationVector1D>, it: Pair<Float, Float>) {
    // Only it.second is read; the pair's first value has no effect here.
    animatable.animateTo(
        it.second, tween(
            durationMillis = 1000,
            easing = FastOutSlowInEasing
        )
    )
}
