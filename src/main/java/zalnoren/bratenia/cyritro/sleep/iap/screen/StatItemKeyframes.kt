package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2

suspend fun statItemKeyframes(animatable: b_2<Float, p_2>) {
    // Bounces past full scale and settles back at 1.0 over 500 ms
    animatable.c(
        1f, n_2.a {
            a = 500
            a(100, 1.3f).b = f0_2.a
            a(200, 0.98f).b = f0_2.a
            a(300, 0.9f).b = f0_2.a
            a(400, 1.03f).b = f0_2.a
            // Keep this last entry at 500 and 1.0, matching the 500 set above and the 1f target.
            a(500, 1.0f).b = f0_2.a
        })
}
