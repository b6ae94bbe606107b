/*
 * Plays a 500 ms keyframed scale animation that overshoots, dips and ends exactly at 1.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes

suspend fun statItemKeyframes(animatable: Animatable<Float, AnimationVector1D>) {
    // Bounces past full scale and settles back at 1.0 over 500 ms
    animatable.animateTo(
        1f, keyframes {
            durationMillis = 500
            // The stretch from 0 to 100 ms starts from whatever value the animatable holds.
            1.3f at 100 using FastOutSlowInEasing
            0.98f at 200 using FastOutSlowInEasing
            // The lowest point, 0.9 at 300 ms, comes before the final overshoot to 1.03.
            0.9f at 300 using FastOutSlowInEasing
            1.03f at 400 using FastOutSlowInEasing
            // This keyframe matches the target value passed to animateTo.
            1.0f at 500 using FastOutSlowInEasing
        })
}
