/*
 * Scrolls the list by a relative distance with an 800 ms fast-out-slow-in animation.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * The value is a pixel distance added to the current scroll position, not an item position; a
 * negative value scrolls backward.
 */
suspend fun iapJournalScreenScrollTo(state: LazyListState, index: Int?) {
    // Falls back to 800 when no value is given
    state.animateScrollBy(
        index?.toFloat() ?: 800f, tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
}
