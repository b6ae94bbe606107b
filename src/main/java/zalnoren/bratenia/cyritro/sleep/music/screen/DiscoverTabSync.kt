/*
 * Keeps the discover screen's selected tab in step with list scrolling. Values read from listState
 * through ListStateSnapshotLambda become a snapshot flow, and DiscoverTabFlow maps them to tabs.
 * FlowUtil.adapt wraps the result, and TabStateCollector writes each accepted tab into
 * selectedTab. The call suspends while collection runs, and setting tabSelectionLocked pauses
 * updates without stopping it.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import time.FlowUtil
import lambdas.ListStateSnapshotLambda
import zalnoren.bratenia.cyritro.sleep.music.vm.DiscoverState

/**
 * Maps the values observed on [listState] to tabs and moves [selectedTab] to each new tab
 * while [tabSelectionLocked] is false.
 */
suspend fun syncDiscoverTab(
    listState: LazyListState,
    soundsFavoriteIndex: Int,
    discoverState: DiscoverState,
    soundsIndex: Int,
    musicIndex: Int,
    mixesIndex: Int,
    storiesIndex: Int,
    meditationIndex: Int,
    selectedTab: MutableState<DiscoverTab>,
    tabSelectionLocked: MutableState<Boolean>
) {
    // snapshotFlow emits again only when the value read by the lambda changes, so an unchanged
    // position yields no new tab.
    val firstVisibleIndex = snapshotFlow(ListStateSnapshotLambda(listState, 12))
    FlowUtil.adapt(
        DiscoverTabFlow(
            source = firstVisibleIndex,
            soundsFavoriteIndex = soundsFavoriteIndex,
            discoverState = discoverState,
            soundsIndex = soundsIndex,
            musicIndex = musicIndex,
            mixesIndex = mixesIndex,
            storiesIndex = storiesIndex,
            meditationIndex = meditationIndex,
            selectedTab = selectedTab
        )
    ).collect(
        TabStateCollector(
            tabSelectionLocked = tabSelectionLocked,
            selectedTab = selectedTab
        )
    )
}
