/*
 * Delays 198 ms, then animates the value to 0 over 282 ms, a 480 ms total like scaleBounce.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// 播放缩放动画 复位缩放
suspend fun scaleReset(animatable: Animatable<Float, AnimationVector1D>) {
    kotlinx.coroutines.delay(198)
    // 缩小至 0
    animatable.animateTo(0f, animationSpec = tween(282))
}
