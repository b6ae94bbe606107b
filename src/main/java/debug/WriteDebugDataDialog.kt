/*
 * Asks with OK and Cancel, then builds one manually entered eight-hour sleep session from 23:00
 * yesterday, split into light, deep and REM stages. It inserts the session through the Health
 * Connect client on the activity's lifecycle scope and shows a toast with the outcome.
 */
package debug

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.framework.base.b_2
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.lifecycle.lifecycleScope
import healthsync.HealthConnectManager
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import java.time.Instant

/**
 * The watch debug screen's test data: writes last night (eight hours from 23:00, light, deep and REM
 * sleep) to Health Connect as a sleep session, for the import to read.
 */
class WriteDebugDataDialog : b_2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.watch_debug_write_data)
            .setPositiveButton(android.R.string.ok) { _, _ -> write() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    private fun write() {
        // By the time OK is clicked the fragment may have no activity; in that case nothing is
        // written.
        val activity = activity ?: return
        // Goes back one day, then sets 23:00:00.000 local time: run at 09:30 on the 5th, the start
        // is 23:00 on the 4th.
        val start = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_YEAR, -1)
            set(java.util.Calendar.HOUR_OF_DAY, 23); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Turns minutes after start into an Instant: at(240) adds 14,400,000 ms, giving 03:00.
        val at = { minutes: Int -> Instant.ofEpochMilli(start + minutes * 60_000L) }
        // The stages run back to back over the session's 480 minutes: 0–240 light, 240–360 deep,
        // 360–480 REM.
        val session = SleepSessionRecord(at(0), null, at(480), null, Metadata.manualEntry(), null, null, listOf(
            SleepSessionRecord.Stage(at(0), at(240), SleepSessionRecord.STAGE_TYPE_LIGHT),
            SleepSessionRecord.Stage(at(240), at(360), SleepSessionRecord.STAGE_TYPE_DEEP),
            SleepSessionRecord.Stage(at(360), at(480), SleepSessionRecord.STAGE_TYPE_REM),
        ))
        activity.lifecycleScope.launch {
            // runCatching turns any thrown error, such as a missing permission, into a false
            // result, so the toast shows the failure text.
            val written = runCatching { HealthConnectManager.client(activity).insertRecords(listOf(session)) }.isSuccess
            Toast.makeText(activity, if (written) R.string.watch_debug_written else R.string.watch_debug_write_failed,
                Toast.LENGTH_SHORT).show()
        }
    }
}
