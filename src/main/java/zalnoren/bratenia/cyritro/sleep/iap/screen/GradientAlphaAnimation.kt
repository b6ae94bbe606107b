package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.A_2
import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.k_2
import androidx.compose.animation.core.m

// Animates the value to 1 over 850 ms
class GradientAlphaAnimation(val animatable: b_2<Float, m>) {
    suspend fun invoke(scope: Jd.H_2) {
        val target = 1.0f
        val spec = k_2.d(850, 0, A_2.a, 2)
        // No start value is given, so the animation continues from the animatable's current value
        // up to 1.
        b_2.c(animatable, target, spec, null, null, 12)
    }
}
