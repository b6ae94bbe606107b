/*
 * Adapts a source flow of untyped values into a flow of DiscoverTab values by routing each
 * collection through a DiscoverTabMapCollector. The flow is cold, so each collect call subscribes
 * to source once with a fresh collector. The indices, discoverState and selectedTab are read when
 * each element arrives.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import zalnoren.bratenia.cyritro.sleep.music.vm.DiscoverState

class DiscoverTabFlow(
    private val source: Flow<Any?>,
    private val soundsFavoriteIndex: Int,
    private val discoverState: DiscoverState,
    private val soundsIndex: Int,
    private val musicIndex: Int,
    private val mixesIndex: Int,
    private val storiesIndex: Int,
    private val meditationIndex: Int,
    private val selectedTab: MutableState<DiscoverTab>
) : Flow<DiscoverTab> {
    override suspend fun collect(collector: FlowCollector<DiscoverTab>) {
        // Suspends while source keeps emitting, and each element is mapped before it reaches
        // collector.
        source.collect(
            DiscoverTabMapCollector(
                downstream = collector,
                soundsFavoriteIndex = soundsFavoriteIndex,
                discoverState = discoverState,
                soundsIndex = soundsIndex,
                musicIndex = musicIndex,
                mixesIndex = mixesIndex,
                storiesIndex = storiesIndex,
                meditationIndex = meditationIndex,
                selectedTab = selectedTab
            )
        )
    }
}
