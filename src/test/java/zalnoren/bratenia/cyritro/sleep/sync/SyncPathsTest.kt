/*
 * Drives the sync workers from androidx.core.lg.sync against a fresh temporary storage folder: no
 * stored backup, a backup whose zip cannot be unpacked, a merge that returns 1 but writes no
 * merged file, and a full upload, restore and re-sync. In these runs a result code of 1 is a
 * finished sync and 2 a failed one. NightsFileSync merges through the companion's local and
 * restored lists, which setUp empties because they outlive each test instance. The generation file
 * beside the stored backup shows whether an upload took place.
 */
package zalnoren.bratenia.cyritro.sleep.sync

import android.content.Context
import androidx.core.lg.sync.FileSyncUserDataWorker
import androidx.core.lg.sync.ZipSyncUserDataWorker
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageDirs

@RunWith(RobolectricTestRunner::class)
class SyncPathsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var folder: File
    /**
     * Read afresh on each use; the worker keeps its sync status here as JSON, whose status field
     * is 3 after a failed unzip.
     */
    private val loginPrefs get() = app.getSharedPreferences("login_sp", Context.MODE_PRIVATE)

    /** Keeps the local nights: what a merge finds beside the downloaded backup. */
    class NightsFileSync : FileSyncUserDataWorker() {
        override fun mergeUserData(remoteData: String): String {
            // With no backup the remote data is an empty string, which the JSONArray parser would
            // reject, so the merge starts from an empty array.
            val merged = if (remoteData.isEmpty()) JSONArray() else JSONArray(remoteData)
            val known = (0 until merged.length()).map { merged.getJSONObject(it).getInt("night") }.toSet()
            // Local nights missing from the backup are appended and duplicates are skipped: backup
            // [1,2] with local [3] gives [1,2,3].
            local.filter { it !in known }.forEach { merged.put(JSONObject().put("night", it)) }
            restored = (0 until merged.length()).map { merged.getJSONObject(it).getInt("night") }
            return merged.toString()
        }
    }

    @Before
    fun setUp() {
        folder = Files.createTempDirectory("storage").toFile()
        FirebaseStorage.folder = folder
        // Each test starts with no local sync folder and empty login prefs, the same state the
        // later steps recreate to act as a new device.
        File(app.filesDir, "sync").deleteRecursively()
        loginPrefs.edit().clear().commit()
        local = emptyList()
        restored = emptyList()
    }

    @Test
    fun withNoBackupStoredTheSyncEndsWithoutOne() {
        val result = runBlocking { ZipSyncUserDataWorker().doWork(false) }
        assertEquals(1, result.code)
        assertFalse(File(folder, StorageDirs.getLinuxStyleRemotePath()).exists())
    }

    @Test
    fun aBackupThatCannotBeUnzippedFailsTheSync() {
        val stored = File(folder, StorageDirs.getLinuxStyleRemotePath())
        stored.parentFile!!.mkdirs()
        // an entry that would land outside the download folder: the unzip refuses it
        ZipOutputStream(stored.outputStream()).use { it.putNextEntry(ZipEntry("../outside.json")); it.write(1); it.closeEntry() }
        // The generation file beside the zip makes it a stored backup; the forced sync below takes
        // it even though this device knows no generation.
        File(stored.path + ".generation").writeText("4")

        val result = runBlocking { ZipSyncUserDataWorker().doWork(true) }
        assertEquals(2, result.code)
        assertTrue(result.message!!.contains("unzip error"))
        assertEquals(3, JSONObject(loginPrefs.getString("sync_status", "")!!).getInt("status"))
    }

    @Test
    fun aMergedFolderThatCannotBeZippedFailsTheSyncAndUploadsNothing() {
        // Returning 1 without writing any merged file leaves nothing to zip: the sync fails and no
        // backup appears.
        val result = runBlocking { object : ZipSyncUserDataWorker() { override fun mergeUserData() = 1 }.doWork(false) }
        assertEquals(2, result.code)
        assertFalse(File(folder, StorageDirs.getLinuxStyleRemotePath()).exists())
    }

    @Test
    fun mergeKeepsBothSidesNightsAndUploadsOnlyWhatChanged() {
        local = listOf(1, 2)
        assertEquals(1, runBlocking { NightsFileSync().doWork(false) }.code)
        // This worker stores under getUserDataStorageDir, not the linux-style remote path the zip
        // worker uses.
        val stored = File(folder, StorageDirs.getUserDataStorageDir())
        val generation = File(stored.path + ".generation")
        assertEquals("1", generation.readText())

        // Another device's data: night 2 is gone locally, night 3 is new; the forced sync takes the backup.
        File(app.filesDir, "sync").deleteRecursively()
        loginPrefs.edit().clear().commit()
        local = listOf(3)
        // The merge returns [1,2,3], which differs from the backup, so it is uploaded and the
        // generation moves to 2.
        assertEquals(1, runBlocking { NightsFileSync().doWork(true) }.code)
        assertEquals(listOf(1, 2, 3), restored)
        assertEquals("2", generation.readText())

        // Nothing new: the merge gives the backup back, and nothing is uploaded again.
        local = emptyList()
        // Not forced, yet it runs: the forced sync just above left a known generation behind.
        assertEquals(1, runBlocking { NightsFileSync().doWork(false) }.code)
        assertEquals("2", generation.readText())
    }

    companion object {
        var local: List<Int> = emptyList()
        var restored: List<Int> = emptyList()
    }
}
