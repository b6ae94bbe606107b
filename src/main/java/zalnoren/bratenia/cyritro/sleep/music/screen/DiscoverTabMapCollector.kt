/*
 * Turns each value from an upstream flow into a DiscoverTab and forwards it downstream. Values are
 * matched against the configured section indices. The favorite slot also depends on
 * discoverState.isLoading, and any other position falls back to the tab currently held in
 * selectedTab.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import zalnoren.bratenia.cyritro.sleep.music.vm.DiscoverState

/** Maps each emitted index to its tab and passes the tab downstream. */
class DiscoverTabMapCollector<T>(
    private val downstream: FlowCollector<DiscoverTab>,
    private val soundsFavoriteIndex: Int,
    private val discoverState: DiscoverState,
    private val soundsIndex: Int,
    private val musicIndex: Int,
    private val mixesIndex: Int,
    private val storiesIndex: Int,
    private val meditationIndex: Int,
    private val selectedTab: MutableState<DiscoverTab>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-numeric value makes this cast throw, and toInt truncates fractions, so 3.7
        // becomes 3.
        val index = (value as Number).toInt()
        // Branches are tried in order, so the earlier index wins when two coincide: with
        // soundsIndex and musicIndex both 4, index 4 yields Sounds.
        val tab = when (index) {
            soundsFavoriteIndex -> if (discoverState.isLoading) DiscoverTab.Favorite else DiscoverTab.Sounds
            soundsIndex -> DiscoverTab.Sounds
            musicIndex -> DiscoverTab.Music
            mixesIndex -> DiscoverTab.Mixes
            storiesIndex -> DiscoverTab.Stories
            meditationIndex -> DiscoverTab.Meditation
            else -> selectedTab.value
        }
        downstream.emit(tab)
    }
}
