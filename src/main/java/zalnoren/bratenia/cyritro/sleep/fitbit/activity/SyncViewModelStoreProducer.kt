/*
 * Gives a lazy view-model delegate the activity's own view-model store.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SyncViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
