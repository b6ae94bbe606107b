/*
 * Animates the given float toward 1 over 500 ms with fast-out-slow-in easing.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun iapJournalScreenPulseIn(animatable: Animatable<Float, AnimationVector1D>) {
    // The call suspends until the value reaches 1, so code after it runs only once the animation
    // ends.
    animatable.animateTo(
        1f, tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        )
    )
}
