/*
 * Hands the activity's default view-model factory to a lazy view-model delegate each time it is
 * invoked.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SyncProviderFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
