/*
 * Fades a value up to 1 over 500 ms with tween's default easing, suspending the caller until it
 * ends.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// 睡眠质量卡片动画
suspend fun sleepQualityAlpha(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(1f,
        animationSpec = tween(durationMillis = 500))
}
