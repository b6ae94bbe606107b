package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

// Animates from 0 to 1 over 850 ms and writes every frame into fadeState
class GradientFadeInAnimation(val fadeState: MutableFloatState) {
    suspend fun invoke(scope: CoroutineScope) {
        val spec = tween<Float>(850, easing = FastOutSlowInEasing)
        // Always starts at 0, whatever fadeState holds, so running it again restarts the fade.
        animate(0.0f, 1.0f, animationSpec = spec, block = FadeStateUpdater(fadeState))
    }
}

/** Writes each frame's value into fadeState. */
class FadeStateUpdater(val fadeState: MutableFloatState) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        fadeState.floatValue = value
    }
}
