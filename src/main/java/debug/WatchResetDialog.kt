/*
 * Asks for confirmation with OK and Cancel. OK clears the account token and user id, sets the
 * watch sync source to NONE, and clears the permission flag and the last sync's time and count.
 * Cancel only closes the dialog.
 */
package debug

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.framework.base.b_2
import fitbit.FitbitAccountPrefs
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/** The watch debug screen's reset: unlinks Fitbit and forgets the chosen source and the last import. */
class WatchResetDialog : b_2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.watch_reset)
            .setPositiveButton(android.R.string.ok) { _, _ -> reset() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    private fun reset() {
        FitbitAccountPrefs.token = ""
        FitbitAccountPrefs.userId = ""
        WatchSyncPrefs.setSource(WatchSyncSource.NONE)
        WatchSyncPrefs.permissionGranted = false
        // A zero time and a zero count wipe the record of the last import.
        WatchSyncPrefs.lastSyncTime = 0L
        WatchSyncPrefs.lastSyncCount = 0
    }
}
