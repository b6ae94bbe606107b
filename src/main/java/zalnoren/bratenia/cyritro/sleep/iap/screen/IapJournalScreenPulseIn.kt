package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2

/**
 * Same 1f target, 500 ms duration and easing as statItemPulseUp in this package.
 */
suspend fun iapJournalScreenPulseIn(animatable: b_2<Float, p_2>) {
    animatable.c(
        1f, n_2.c(
            durationMillis = 500,
            easing = f0_2.a
        )
    )
}
