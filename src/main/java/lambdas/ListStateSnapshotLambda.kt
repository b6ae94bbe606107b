package lambdas

import androidx.compose.foundation.lazy.LazyListState

/** Reads the list's first visible item for snapshotFlow. */
class ListStateSnapshotLambda(private val listState: LazyListState, private val which: Int) : () -> Int {
    override fun invoke(): Int = listState.firstVisibleItemIndex
}
