/*
 * Runs a staged card animation: one value starts at once, then after a 1300 ms pause two more
 * start together in their own coroutines. Helpers animate a value either to 1 or to a given whole
 * number over a fixed time.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.f0_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.runSleepQualityCardAnimation(
    maskStartPx: b_2<Float, p_2>,
    fullHeightPxTarget: b_2<Float, p_2>,
    maskExpandPx: b_2<Float, p_2>
) {
    launch { animateSleepCardFirstStage(maskStartPx) }
    // The first stage runs alone for 1300 ms; the function returns once the later coroutines are
    // launched, not when they finish.
    delay(1300)
    launch { animateSleepCardSecondStage(fullHeightPxTarget) }
    launch { animateSleepCardToFull(maskExpandPx) }
}

private suspend fun animateSleepCardToFull(anim: b_2<Float, p_2>) {
    anim.animateTo(
        targetValue = 1f,
        animationSpec = n_2.a(sleepCardSpec)
    )
}

private suspend fun animateStageFadeIn(anim: b_2<Float, p_2>) {
    anim.animateTo(
        targetValue = 1f,
        animationSpec = n_2.c(
            durationMillis = 500,
            easing = f0_2.a
        )
    )
}

/**
 * The Int target is converted to Float, so 240 becomes 240f, and is reached over 1000 ms, twice
 * the fade-in time.
 */
private suspend fun animateStageGrow(anim: b_2<Float, p_2>, value: Int) {
    anim.animateTo(
        targetValue = value.toFloat(),
        animationSpec = n_2.c(
            durationMillis = 1000,
            easing = f0_2.a
        )
    )
}
