package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// 播放缩放动画
suspend fun scaleBounce(animatable: Animatable<Float, AnimationVector1D>) {
    // 缩小至 0.85
    animatable.animateTo(0.85f, animationSpec = tween(198))
    // 从 0.85 放大至 1.7
    animatable.animateTo(1.7f, animationSpec = tween(282))
}
