package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2

/**
 * Counterpart of statItemValueIn: takes the pair's second element, same 1000 ms and easing.
 */
suspend fun statItemValueOut(animatable: b_2<Float, p_2>, it: Pair<Float, Float>) {
    animatable.c(
        it.second, n_2.c(
            durationMillis = 1000,
            easing = f0_2.a
        )
    )
}
