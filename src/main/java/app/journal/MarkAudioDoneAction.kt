/*
 * Marks a sleep record's audio as clicked. The flag is set at once on the in-memory object, and
 * the view model's markClickAudioDone runs on the IO dispatcher.
 */
package app.journal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class MarkAudioDoneAction(private val owner: JournalFragment) : (UserDataSource) -> Unit {
    override fun invoke(data: UserDataSource) {
        data.hasClickAudioDone = true
        owner.viewModel.viewModelScope.launch(Dispatchers.IO) {
            owner.viewModel.markClickAudioDone(data)
        }
    }
}
