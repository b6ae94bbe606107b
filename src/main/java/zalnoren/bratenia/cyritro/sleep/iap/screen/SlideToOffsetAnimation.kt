/*
 * Animates a vertical offset over 800 ms by the distance from a carousel item's y to a button's y
 * plus spacing, skipping everything when the item is null.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableFloatState
import timber.log.Timber

suspend fun slideToOffset(
    item: LazyListItemInfo?,
    firstItemBottomPx: Int?,
    animatable: Animatable<Float, AnimationVector1D>,
    clickButtonOffsetYState: MutableFloatState,
    itemSpacingPx: Float,
    carouselItemOffsetYState: MutableFloatState
) {
    // Only the item's presence matters; its fields are just logged.
    item?.let {
        Timber.tag("testAnimation").d("clickbtnoffsety = ${clickButtonOffsetYState.floatValue} firstItemBottomPx = ${firstItemBottomPx.toString()} offset = ${it.offset} size = ${it.size}")
        // Example: button y 900, item y 300, spacing 24 gives -624, an upward shift of 624 px.
        val targetOffset =
            -(clickButtonOffsetYState.floatValue - carouselItemOffsetYState.value + itemSpacingPx)
        animatable.animateTo(
            targetValue = targetOffset,
            animationSpec = tween(durationMillis = 800)
        )
    }
}
