/*
 * Runs ZipSyncUserDataWorker as a WorkManager job and checks that a backup is stored, then
 * restored after the local sync data is wiped. SyncJob turns the job's force input into a doWork
 * call and maps code 1 to success and anything else to failure carrying the message. NightsSync's
 * merge records the downloaded nights.json and returns 0 when a backup came down; otherwise it
 * writes the fixed NIGHTS into the merged folder and returns 1, which leads to the upload.
 */
package zalnoren.bratenia.cyritro.sleep.sync

import android.content.Context
import androidx.core.lg.sync.ZipSyncUserDataWorker
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageDirs

@RunWith(RobolectricTestRunner::class)
class ZipSyncWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** The user's data: uploaded when nothing came down, taken back when a backup did. */
    class NightsSync : ZipSyncUserDataWorker() {
        override fun mergeUserData(): Int {
            val remote = File(StorageDirs.getUserDataDownloadDir(context), "nights.json")
            if (remote.isFile) {
                restored = remote.readText()
                return 0
            }
            File(StorageDirs.getDataDir(context, "merged_data_files"), "nights.json").writeText(NIGHTS)
            return 1
        }
    }

    /** Runs the sync as a background job, as WorkManager would. */
    class SyncJob(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
        override suspend fun doWork(): Result {
            val result = NightsSync().doWork(inputData.getBoolean("force", false))
            return if (result.code == 1) Result.success() else Result.failure(workDataOf("message" to result.message))
        }
    }

    private lateinit var folder: File

    @Before
    fun setUp() {
        folder = Files.createTempDirectory("storage").toFile()
        FirebaseStorage.folder = folder
        restored = null
        // A fresh test WorkManager for each test, with a synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    private fun runSync(force: Boolean): WorkInfo {
        val request = OneTimeWorkRequestBuilder<SyncJob>().setInputData(workDataOf("force" to force)).build()
        val manager = WorkManager.getInstance(app)
        // This waits only until the request is enqueued; the coroutine worker's doWork may still
        // be running.
        manager.enqueue(request).result.get()
        var info = manager.getWorkInfoById(request.id).get()!!
        // Polls every 20 ms for at most 10 s; on timeout the unfinished info is returned and the
        // state assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (!info.state.isFinished && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            info = manager.getWorkInfoById(request.id).get()!!
        }
        return info
    }

    @Test
    fun backupReachesTheStorageFolderAndComesBackAfterTheLocalDataIsCleared() {
        assertEquals(WorkInfo.State.SUCCEEDED, runSync(false).state)
        val stored = File(folder, StorageDirs.getLinuxStyleRemotePath())
        assertTrue(stored.isFile)

        // Wiping the local sync folder and login prefs leaves the device like a new one that knows
        // no backup generation.
        File(app.filesDir, "sync").deleteRecursively()
        app.getSharedPreferences("login_sp", Context.MODE_PRIVATE).edit().clear().commit()

        // The stored backup is of a generation this device no longer knows: only a forced sync takes it.
        assertEquals(WorkInfo.State.FAILED, runSync(false).state)
        assertEquals(WorkInfo.State.SUCCEEDED, runSync(true).state)
        // The forced run downloaded what the first run uploaded, so the merge read back the same
        // NIGHTS text.
        assertEquals(NIGHTS, restored)
    }

    companion object {
        const val NIGHTS = "[{\"night\":1},{\"night\":2}]"
        var restored: String? = null
    }
}
