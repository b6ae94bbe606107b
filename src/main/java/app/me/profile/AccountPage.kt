/*
 * Holds the title, subtitle, index and sync status for the me_account settings row; the status
 * starts as SyncStatus(2) until updateSyncStatus replaces it.
 */
package app.me.profile

import androidx.core.lg.sync.SyncStatus
import app.settings.base.RowItem
import zalnoren.bratenia.cyritro.sleep.R

class AccountPage : RowItem(
    R.id.me_account
) {
    var title: String = ""
    var subtitle: String = ""
    var index: Int = 0
    var syncStatus: SyncStatus = SyncStatus(2)

    fun updateSyncStatus(state: SyncStatus) {
        this.syncStatus = state
    }
}
