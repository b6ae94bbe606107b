package guidepages

import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.guide.Guide9ABFragment
import kotlin.coroutines.Continuation

/** The first page's start, once it is created: its hour picks begin empty unless kept. */
class Guide9LaunchBlock(
    private val fragment: Guide9ABFragment,
    private val keepPicks: Boolean,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (keepPicks) return
        fragment.pendingValue = -1
        fragment.firstPick = -1
        fragment.secondPick = -1
    }
}
