package zalnoren.bratenia.cyritro.sleep.sync

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.login.LoginManager
import app.login.LoginPrefs
import app.me.profile.LoginDialog
import app.sync.DataSync
import base.BaseActivity
import cache.SleepCache
import com.airbnb.lottie.u_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import database.DbHolder
import entity.SleepRecord2
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R

@RunWith(RobolectricTestRunner::class)
class BackupJourneyTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var folder: File

    class Host : BaseActivity()

    /** The nights as the backup's file: those that came down and are not here are put back; all go up. */
    class NightsSync : DataSync() {
        override fun getLocalVersion(): Int {
            val dao = DbHolder.session!!.sleepDataDao
            val remote = File(u_2.j(context), "nights").takeIf { it.isFile }?.readLines().orEmpty().map { it.toLong() }
            remote.filter { dao.load(it) == null }.forEach { night(it) }
            val local = SleepCache.load().map { it.section_id }
            File(u_2.f(context, "merged_data_files"), "nights").writeText(local.joinToString("\n"))
            return if (local == remote) 0 else 1
        }
    }

    @Before
    fun setUp() {
        folder = Files.createTempDirectory("storage").toFile()
        FirebaseStorage.folder = folder
        LoginPrefs.getPreferences().edit().clear().commit()
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        SleepCache.reset()
        DbHolder.close()
    }

    @Test
    fun signInBackUpTwoNightsClearThemAndRestoreThemMergedWithANewOne() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        LoginDialog(host).show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bg_google).performClick()
        val picker = shadowOf(host).nextStartedActivityForResult
        // Google's account picker answers with an account (MainActivity hands its result to LoginManager).
        val account = GoogleSignInAccount.fromAccount(Account("sleeper@example.com", "com.google"))
        LoginManager.onActivityResult(picker.requestCode, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())
        assertTrue(u_2.m())

        night(1_000_000L)
        night(2_000_000L)
        // No backup is stored yet (ERROR_OBJECT_NOT_FOUND): the sync goes on and uploads the two nights.
        assertEquals(1, runBlocking { NightsSync().sync(false) }.code)
        val stored = File(folder, u_2.k())
        assertTrue(stored.isFile && stored.path.contains(u_2.l()))

        // The local data is cleared; a night is made since.
        DbHolder.session!!.sleepDataDao.deleteAll()
        File(app.filesDir, "sync").deleteRecursively()
        LoginPrefs.getPreferences().edit().clear().commit()
        night(3_000_000L)
        // The stored backup's generation is unknown here: only a forced sync takes it.
        assertEquals(2, runBlocking { NightsSync().sync(false) }.code)
        assertEquals(1, runBlocking { NightsSync().sync(true) }.code)
        assertEquals(listOf(1_000_000L, 2_000_000L, 3_000_000L), SleepCache.load().map { it.section_id })
        assertEquals("2", File(stored.path + ".generation").readText())
        // Nothing changed since: the cached backup is merged and nothing is uploaded.
        assertEquals(1, runBlocking { NightsSync().sync(false) }.code)
        assertEquals("2", File(stored.path + ".generation").readText())

        LoginDialog(host).show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(u_2.m())
    }

    @Test
    fun aBackupThatCannotBeUnzippedTakesTheErrorCallbacks() {
        val stored = File(folder, u_2.k())
        stored.parentFile!!.mkdirs()
        // an entry that would land outside the download folder: the unzip refuses it
        ZipOutputStream(stored.outputStream()).use { it.putNextEntry(ZipEntry("../outside")); it.write(1); it.closeEntry() }
        File(stored.path + ".generation").writeText("4")

        assertTrue(runBlocking { NightsSync().sync(true) }.msg!!.startsWith("getFirebaseBackup unzip error"))
        // The generation was kept before the unzip: the next sync unzips the cached copy, and fails there.
        assertTrue(runBlocking { NightsSync().sync(false) }.msg!!.startsWith("getRemoteDataFromLocalCache unzip error"))
        val status = LoginPrefs.getPreferences().getString("sync_status_", "")
        assertEquals(3, JSONObject(status!!).getInt("status"))
    }

    companion object {
        fun night(start: Long) {
            DbHolder.session!!.sleepDataDao.insertOrReplace(SleepRecord2().apply {
                id = start
                sectionDate = start
                sectionEndDate = start + 28_800_000L
            })
        }
    }
}
