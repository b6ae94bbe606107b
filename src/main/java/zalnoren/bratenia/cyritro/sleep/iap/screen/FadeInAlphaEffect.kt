package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

// Animates from 0 to 1 and writes each frame's value into the state.
internal suspend fun FadeInAlphaEffect(alpha: MutableFloatState) {
    // Always starts from 0, so any current alpha jumps to 0 first, then reaches 1 after 850 ms.
    animate(
        initialValue = 0f, targetValue = 1f, animationSpec = tween(
            durationMillis = 850, easing = FastOutSlowInEasing
        )
    ) { value, _ -> alpha.floatValue = value }
}
