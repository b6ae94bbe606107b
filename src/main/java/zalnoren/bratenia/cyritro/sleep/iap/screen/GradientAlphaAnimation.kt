/*
 * Suspends its caller while animatable moves to 1.0 with an eased tween.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

// Animates the value to 1 over 850 ms
class GradientAlphaAnimation(val animatable: Animatable<Float, AnimationVector1D>) {
    suspend fun invoke(scope: CoroutineScope) {
        val target = 1.0f
        val spec = tween<Float>(850, easing = FastOutSlowInEasing)
        // animateTo starts from animatable's current value and suspends until it reaches the
        // target or is cancelled, so a repeat call after reaching 1 changes nothing.
        animatable.animateTo(target, spec)
    }
}
