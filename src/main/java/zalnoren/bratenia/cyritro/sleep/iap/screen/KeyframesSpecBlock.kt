package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearOutSlowInEasing

//定义关键帧动画
val keyframesSpecBlock: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = 800

    1.25f at 200 using FastOutSlowInEasing
    0.98f at 400 using FastOutSlowInEasing
    0.90f at 400 using FastOutSlowInEasing
    1.03f at 600 using LinearOutSlowInEasing
    // 800ms 复位
    1.0f at 800 using FastOutSlowInEasing
}
