package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.A_2
import androidx.compose.animation.core.k_2

// Animates from 0 to 1 over 850 ms and writes every frame into fadeState
class GradientFadeInAnimation(val fadeState: androidx.compose.runtime.h0_2) {
    suspend fun invoke(scope: Jd.H_2) {
        val spec = k_2.d(850, 0, A_2.a, 2)
        // Always starts at 0, whatever fadeState holds, so running it again restarts the fade.
        androidx.compose.animation.core.h0_2.c(0.0f, 1.0f, spec, FadeStateUpdater(fadeState), 4)
    }
}
