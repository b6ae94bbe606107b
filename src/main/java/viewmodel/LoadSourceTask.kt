package viewmodel

import app.statistics.viewmodel.JournalViewModel
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import kotlin.coroutines.Continuation

/** Hands the selected night to the day card. */
class LoadSourceTask(
    private val source: UserDataSource?,
    private val viewModel: JournalViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dailySource.postValue(source)
    }
}
