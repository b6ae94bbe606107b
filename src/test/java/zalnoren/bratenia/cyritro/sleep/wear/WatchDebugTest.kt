/*
 * Builds WatchDebugActivity from an explicit intent, clicks four of its rows and checks which
 * activity each click starts.
 */
package zalnoren.bratenia.cyritro.sleep.wear

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.HcSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSyncSettingsActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.WatchDebugActivity
import zalnoren.bratenia.cyritro.sleep.watch.activity.GuideWatchActivity

/** The watch debug screen (opened by its intent: nothing in the app routes to it) and the screens its rows open. */
@RunWith(RobolectricTestRunner::class)
class WatchDebugTest {
    @Test
    fun theRowsOpenThePickerTheSettingsTheStatusAndTheWearableGuide() {
        val app = ApplicationProvider.getApplicationContext<SleepApplication>()
        // Built with its own intent, as when it is started directly.
        val screen = Robolectric.buildActivity(WatchDebugActivity::class.java, Intent(app, WatchDebugActivity::class.java)).setup().get()
        // Clicks a row and takes the next started intent off the shadow application's queue, so
        // each call sees only what that click started.
        val opened = { row: Int ->
            screen.findViewById<View>(row).performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(WatchSourcePickerActivity::class.java.name, opened(R.id.item_watch_source).component?.className)
        assertEquals(WatchSyncSettingsActivity::class.java.name, opened(R.id.item_watch_settings).component?.className)
        assertEquals(HcSyncStatusActivity::class.java.name, opened(R.id.item_watch_status_hc_sync_status).component?.className)
        // The guide's intent is kept so GuideWatchActivity can be built from it below.
        val guide = opened(R.id.item_watch_guide_main)
        assertEquals(GuideWatchActivity::class.java.name, guide.component?.className)
        // the wearable guide compares slices of the signing certificate first; here there is none
        assertThrows(SecurityException::class.java) { Robolectric.buildActivity(GuideWatchActivity::class.java, guide).setup() }
    }
}
