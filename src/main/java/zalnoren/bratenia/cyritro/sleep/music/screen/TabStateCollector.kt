/*
 * Final stage of tab syncing, which writes emitted tabs into selectedTab.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Collects tab selection changes and updates [selectedTab]. */
class TabStateCollector<T>(
    private val tabSelectionLocked: MutableState<Boolean>,
    private val selectedTab:        MutableState<DiscoverTab>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val tab = value as DiscoverTab
        // While tabSelectionLocked is true, every tab is dropped; otherwise selectedTab is written
        // only when the tab differs from the current one.
        if (tabSelectionLocked.value) return
        if (tab != selectedTab.value) selectedTab.value = tab
    }
}
