package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2

/**
 * Target 1.0 matches statItemPulseUp; only this shorter 200 ms duration differs.
 */
suspend fun statItemPulseDown(animatable: b_2<Float, p_2>) {
    animatable.c(
        1.0f, n_2.c(
            durationMillis = 200,
            easing = f0_2.a
        )
    )
}
