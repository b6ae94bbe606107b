/*
 * Turns each callback URI into a view-model intent for the connect activity: HandleCallback when
 * one query parameter has a value, Reset otherwise.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import android.net.Uri
import androidx.appcompat.property.d
import fitbit.FitBitConnectionState
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.FitBitIntent

class UriCollector(private val activity: GuideFitBitConnectActivity) : FlowCollector<Uri?> {
    override suspend fun emit(value: Uri?) {
        // Clearing this flag first means the connect activity's onResume does not act on the same
        // return.
        FitBitConnectionState.isVisitWebPage = false
        val queryParameter = value?.getQueryParameter(d.b("MnUZaCVzEmEGdXM=", "lI0xE40H"))
        // A null URI, a missing parameter or an empty value all lead to Reset.
        if (queryParameter.isNullOrEmpty()) {
            activity.viewModel.k(FitBitIntent.Reset)
        } else {
            activity.viewModel.k(FitBitIntent.HandleCallback(value))
        }
    }
}
