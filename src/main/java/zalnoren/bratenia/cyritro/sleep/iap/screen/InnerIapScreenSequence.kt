/*
 * Runs the screen's entrance on the receiver scope. It first launches four 850 ms alpha tweens
 * that run in parallel, waits 150 ms, and then sets showUi. After that it launches two more button
 * fades. None of the launched children are awaited, so the function returns right after the last
 * launch while the animations continue.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.InnerIapScreenSequence(
    alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    alpha2: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    alpha3: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    button2Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    showUi: MutableState<Boolean>,
    button3Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    button4Alpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
) {
    // Only this alpha is driven toward 0; the next three go to 1, so the views cross-fade.
    launch { FadeOutAlphaStep(alpha, false) }
    launch { FadeInAlphaStepTwo(alpha2, true) }
    launch { FadeInAlphaStepThree(alpha3, true) }
    launch { FadeInAlphaStepFour(button2Alpha, true) }

    // For example, the 80 ms button4 fade ends about 230 ms after the start, long before the first
    // four finish at 850 ms.
    delay(150L)
    showUi.value = true

    launch { KeyframeAlphaFadeIn(button3Alpha, true) }
    launch { QuickAlphaFadeIn(button4Alpha, true) }
}
