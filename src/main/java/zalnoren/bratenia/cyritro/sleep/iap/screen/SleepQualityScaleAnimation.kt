/*
 * Suspends until the value reaches 82 after a 1200 ms tween, so callers run later steps only
 * afterwards.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// 睡眠质量评分动画
suspend fun sleepQualityScale(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(82f,
        animationSpec = tween(1200))
}
