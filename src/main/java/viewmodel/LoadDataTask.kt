package viewmodel

import android.app.Activity
import app.statistics.viewmodel.JournalViewModel
import cache.SleepCache
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the saved nights and hands them to the journal's list. */
class LoadDataTask(
    private val activity: Activity,
    private val viewModel: JournalViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userDataList.postValue(SleepCache.load())
    }
}
