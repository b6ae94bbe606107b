package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.foundation.lazy.j0_2
import androidx.lifecycle.y0_2

/**
 * A null index becomes 800f, the same number as the 800 ms duration, while index 5 becomes 5f.
 */
suspend fun iapJournalScreenScrollTo(state: j0_2, index: Int?) {
    // Falls back to 800 when no value is given
    y0_2.a(
        state, index?.toFloat() ?: 800f, n_2.c(
            durationMillis = 800,
            easing = f0_2.a
        )
    )
}
