package app.statistics.viewmodel

import android.app.Activity
import cache.SleepCache
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** Reads the saved nights from the database and hands them to the statistics page's list; [onLoaded] hears them too. */
class LoadStatisticsAction(
    private val activity: Activity,
    private val viewModel: StatistiscChildViewModel,
    private val onLoaded: ((List<UserDataSource>) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sessions = SleepCache.load()
        viewModel.sectionListLiveData.postValue(sessions)
        onLoaded?.invoke(sessions)
    }
}
