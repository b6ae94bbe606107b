/*
 * Robolectric tests that check how a night is started, depending on the microphone permission, and
 * what happens around the night. The first three tests host HomeFragment in a plain
 * AppCompatActivity, click the start button or feed permission and activity results into the
 * fragment by hand, and read what the shadow activity recorded. The later tests cover the
 * ShouldAliveService lifecycle, ShouldAliveReceiver and the charging and low-battery tip dialogs.
 * They share static settings and singletons, so the @After method returns them to their defaults.
 */
package zalnoren.bratenia.cyritro.sleep.keeplive

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.config2.RemoteConfig
import app.dialog.ChargingTipDialog
import app.dialog.LowBatteryTipDialog
import app.settings.AppSettings
import app.settings.AppSettings2
import app.settings.SleepTextUtils
import database.DbHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepLoadingActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.HomeFragment
import zalnoren.bratenia.cyritro.sleep.keeplive.receiver.ShouldAliveReceiver
import zalnoren.bratenia.cyritro.sleep.keeplive.service.ShouldAliveService
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.MicrophoneTipPopup

@RunWith(RobolectricTestRunner::class)
class PermissionKeepAliveTest {

    /**
     * A getter, so every use fetches the application of the test that is running now.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * AppSettings, AppSettings2, the popup instance and the DbHolder database are static and
     * outlive one test. Resetting them here keeps later tests from starting with a monitoring
     * flag, keep-alive flag or popup left over from an earlier one.
     */
    @After
    fun reset() {
        AppSettings.isMonitoring = false
        AppSettings2.keepAlive = false
        MicrophoneTipPopup.instance = null
        DbHolder.close()
    }

    @Test
    fun aNightStartedWithoutTheMicrophoneAsksThenLeadsToSettingsAndStartsOnceGranted() {
        // Denied before the fragment is created, so the start click finds the microphone missing.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        // commitNow adds the fragment synchronously, so its views, including the start button, can
        // be found right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        // the start button asks for the microphone, no night starts yet
        host.findViewById<View>(R.id.home_start_sleep).performClick()
        // ShadowActivity keeps the last requestPermissions call. Its code and list show that only
        // RECORD_AUDIO was asked for, under permissionRequestCode.
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(SleepTextUtils.permissionRequestCode, request.requestCode)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Reading it removes it from the queue, so the null check
        // after it proves that nothing else, such as the loading screen, was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).nextStartedActivity.action)
        assertNull(shadowOf(host).nextStartedActivity)

        // refused (MainActivity hands the answer to its first page): the microphone tip shows
        @Suppress("DEPRECATION")
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A refusal starts nothing. It only shows the tip popup, which MicrophoneTipPopup.instance
        // exposes to the test.
        assertNull(shadowOf(host).nextStartedActivity)
        val popup = MicrophoneTipPopup.instance!!
        assertTrue(popup.isShowing)
        val tip = popup.goSettingsText!!
        assertEquals(View.VISIBLE, tip.visibility)

        // its link opens the app's page of the system settings
        tip.performClick()
        // The settings page is opened for a result under iconCodeEnd, which is the code the
        // fragment later gets back in onActivityResult.
        val settings = shadowOf(host).nextStartedActivityForResult
        assertEquals(SleepTextUtils.iconCodeEnd, settings.requestCode)
        // The intent data is a package: URI, so its scheme-specific part is the bare package name.
        assertEquals(app.packageName, settings.intent.data!!.schemeSpecificPart)

        // granted there: back on the page the night starts
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        @Suppress("DEPRECATION")
        home.onActivityResult(SleepTextUtils.iconCodeEnd, 0, null)
        assertEquals(SleepLoadingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Runs the main-thread work still queued, so nothing is left pending when the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun whereTheSystemWouldExplainTheRequestTheTipAsksAgainInsteadOfOpeningSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // When the rationale flag is true, the tip's link asks for the permission again under
        // iconCodeStart instead of opening settings, as the assertion below checks.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        @Suppress("DEPRECATION")
        home.onRequestPermissionsResult(SleepTextUtils.permissionRequestCode, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))

        MicrophoneTipPopup.instance!!.goSettingsText!!.performClick()
        assertEquals(SleepTextUtils.iconCodeStart, shadowOf(host).lastRequestedPermission.requestCode)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantedAtOnceTheNightStarts() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        host.findViewById<View>(R.id.home_start_sleep).performClick()
        // With the permission already held, no request is made at all and the loading screen opens
        // straight away.
        assertNull(shadowOf(host).lastRequestedPermission)
        assertEquals(SleepLoadingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutATimeoutInTheRemoteConfigTheDefaultIsThirtyMinutes() {
        // 30 × 60 × 1000 = 1,800,000 ms, the value expected when the remote config supplies no
        // timeout.
        assertEquals(30 * 60 * 1000L, RemoteConfig.getDefaultTimeoutMillis(app))
    }

    @Test
    fun theKeepAliveServiceStartsWithTheNightAndStopsAfterIt() {
        val loading = Robolectric.buildActivity(SleepLoadingActivity::class.java).setup().get()
        // generateSequence drains every started service until the queue returns null, so the check
        // does not depend on the order in which the loading screen starts its services.
        val started = generateSequence { shadowOf(loading).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.contains(ShouldAliveService::class.java.name))
        assertTrue(AppSettings2.keepAlive)

        val sleep = Robolectric.buildActivity(SleepActivity::class.java).setup().get()
        // Discarding the night through the dialog action stops ShouldAliveService and clears
        // keepAlive. The stopped services are drained the same way as the started ones.
        sleep.onDialogAction(SleepActivity.RESULT_DISCARDED)
        val stopped = generateSequence { shadowOf(sleep).nextStoppedService }.map { it.component!!.className }.toList()
        assertTrue(stopped.contains(ShouldAliveService::class.java.name))
        assertFalse(AppSettings2.keepAlive)
    }

    @Test
    fun theWakeUpBringsTheServiceBackOnlyWhileKeepAliveIsOn() {
        // keepAlive is false here, because @After resets it, so the receiver must not start the
        // service.
        ShouldAliveReceiver().onReceive(app, Intent())
        assertNull(shadowOf(app).nextStartedService)

        AppSettings2.keepAlive = true
        // With keepAlive on, the same empty broadcast restarts ShouldAliveService.
        ShouldAliveReceiver().onReceive(app, Intent())
        assertEquals(ShouldAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theChargingTipsDoNotRemindAgainButtonTurnsItsSettingOffAndGoesOn() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set true first, so the test can see the button turn it off.
        AppSettings2.useSystemTheme = true
        var goneOn = false
        // The callback only flips a local flag, which shows that the dialog moves on after saving
        // the setting.
        val dialog = ChargingTipDialog(host).apply { callback = { goneOn = true } }
        dialog.show()
        dialog.binding.tvRemindMeAnymore.performClick()
        assertFalse(AppSettings2.useSystemTheme)
        assertTrue(goneOn)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theLowBatteryTipClosesWhetherOrNotItWasShownAndOnlyOnce() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LowBatteryTipDialog(host)
        // dismiss before show and dismiss again after tvGotIt has already closed the dialog are
        // both expected to pass without error. The dialog must end up not showing.
        dialog.dismiss()
        dialog.show()
        dialog.binding.tvGotIt.performClick()
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
