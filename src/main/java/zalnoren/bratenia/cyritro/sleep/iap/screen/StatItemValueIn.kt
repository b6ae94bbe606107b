package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2

/**
 * Uses only the pair's first element with 1000 ms; statItemValueOut uses the second.
 */
suspend fun statItemValueIn(animatable: b_2<Float, p_2>, it: Pair<Float, Float>) {
    animatable.c(
        it.first, n_2.c(
            durationMillis = 1000,
            easing = f0_2.a
        )
    )
}
