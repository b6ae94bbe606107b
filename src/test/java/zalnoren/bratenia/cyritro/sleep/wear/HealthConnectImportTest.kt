/*
 * Walks the Health Connect path through WatchSourcePickerActivity with Compose and Robolectric.
 * pickHealthConnect starts the picker from a plain host, taps its Health Connect entry, checks the
 * permissions it asks for, grants or refuses them through HealthConnectStandIn.granted and the
 * activity's result callback, then hands the picker to the caller. A grant makes
 * SAMSUNG_HEALTH_CONNECT the source and starts HcSyncStatusActivity, which imports the session in
 * HealthConnectStandIn.records into SleepCache. A refusal shows the permission guide, and a source
 * set without the permission ends in a failed sync. reset empties the shared state after each
 * test.
 */
package zalnoren.bratenia.cyritro.sleep.wear

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import base.BaseActivity
import cache.SleepCache
import database.DbHolder
import healthconnect.HealthConnectStandIn
import healthsync.HealthConnectManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.HcSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.dialog.HealthConnectGuideDialog
import java.time.Instant

/** Health Connect from the source picker: the sleep permission, then the import of its sessions. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectImportTest {
    /**
     * An empty rule: the activities come from ActivityScenario, and the rule finds and waits on
     * Compose nodes in whichever one is showing.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        HealthConnectStandIn.reset()
        // The ?. chain skips the clearing when f() returns null.
        WatchSyncPrefs.f()?.edit()?.clear()?.commit()
        SleepCache.reset()
        DbHolder.close()
    }

    class Host : BaseActivity()

    /** Opens the picker as its starter does, taps Health Connect and answers the permission request. */
    private fun pickHealthConnect(grant: Boolean, then: (WatchSourcePickerActivity) -> Unit) {
        WatchSourcePickerActivity.start(Robolectric.buildActivity(Host::class.java).setup().get(), null)
        /**
         * Launching the intent the starter recorded gives the picker the same extras its starter
         * sets.
         */
        ActivityScenario.launch<WatchSourcePickerActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            rule.onNodeWithText("Health Connect").performClick()
            scenario.onActivity { picker ->
                val request = shadowOf(picker).lastRequestedPermission
                assertEquals(HealthConnectManager.permissions.toList(), request.requestedPermissions.toList())
                // A grant adds the permissions to HealthConnectStandIn.granted before the result
                // arrives, so later permission checks see them.
                if (grant) HealthConnectStandIn.granted += request.requestedPermissions
                picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
                // Runs work the result posted, such as showing the guide or starting the status
                // screen.
                shadowOf(Looper.getMainLooper()).idle()
                then(picker)
            }
        }
    }

    @Test
    fun aGrantedPermissionMakesHealthConnectTheSourceAndImportsItsNight() {
        // The session starts 30 hours ago; at turns a minute offset into an Instant.
        val start = System.currentTimeMillis() - 30 * 3_600_000L
        val at = { minutes: Int -> Instant.ofEpochMilli(start + minutes * 60_000L) }
        // Stages: 20 minutes awake in bed, 280 light, 100 deep and 80 REM; the awake-in-bed
        // stretch before sleep becomes the 20-minute time to fall asleep.
        HealthConnectStandIn.records += SleepSessionRecord(at(0), null, at(480), null, Metadata.manualEntry(), null, null, listOf(
            SleepSessionRecord.Stage(at(0), at(20), SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED),
            SleepSessionRecord.Stage(at(20), at(300), SleepSessionRecord.STAGE_TYPE_LIGHT),
            SleepSessionRecord.Stage(at(300), at(400), SleepSessionRecord.STAGE_TYPE_DEEP),
            SleepSessionRecord.Stage(at(400), at(480), SleepSessionRecord.STAGE_TYPE_REM),
        ))

        pickHealthConnect(grant = true) { }
        assertEquals(WatchSyncSource.SAMSUNG_HEALTH_CONNECT, WatchSyncPrefs.currentSource())

        val status = shadowOf(app).nextStartedActivity
        assertEquals(HcSyncStatusActivity::class.java.name, status.component?.className)
        ActivityScenario.launch<HcSyncStatusActivity>(status).use {
            // waitUntil fails after 5 s if the text never shows up.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Sync complete").fetchSemanticsNodes().isNotEmpty() }
        }
        // single() also fails if the import stored more or fewer than one night.
        val night = SleepCache.load().single()
        assertEquals(listOf(20, 280, 100, 80), listOf(night.awakeMinute, night.linghtMinute, night.deepMinute, night.remMinute))
        assertEquals(20, night.assleep_after)
    }

    @Test
    fun aRefusedPermissionShowsThePermissionGuideAndChoosesNothing() {
        pickHealthConnect(grant = false) { picker ->
            val dialog = picker.supportFragmentManager.findFragmentByTag(HealthConnectGuideDialog.TAG) as HealthConnectGuideDialog?
            assertNotNull(dialog)
            assertEquals(HealthConnectGuideDialog.GuideType.PERMISSION, dialog!!.type)
        }
        assertEquals(WatchSyncSource.NONE, WatchSyncPrefs.currentSource())
    }

    @Test
    fun theStatusScreenShowsAFailedImportWhenThePermissionWasTakenBack() {
        // The source is set, but no permission is granted, which the status screen reports as a
        // failed sync.
        WatchSyncPrefs.setSource(WatchSyncSource.SAMSUNG_HEALTH_CONNECT)
        ActivityScenario.launch<HcSyncStatusActivity>(Intent(app, HcSyncStatusActivity::class.java)).use {
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Sync failed").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
