/*
 * Supplies creation extras for a lazily built view model, using the optional producer when given
 * and the activity's defaults otherwise.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ConnectCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The connect activity passes a null producer, so the defaults are used there.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
