/*
 * Saves one night directly through the DAO, opens ShareImageActivity and clicks Share, then
 * inspects the chooser intent that the activity started. The wrapped send intent must carry a PNG
 * whose URI comes from the app's file provider and decodes as a bitmap from the cache's share
 * folder. DbHolder is closed after the test.
 */
package zalnoren.bratenia.cyritro.sleep.share

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import database.DbHolder
import entity.SleepRecord2
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.me.activity.ShareImageActivity

/** The share image of the saved nights: its share button hands the rendered PNG to the share sheet. */
@RunWith(RobolectricTestRunner::class)
class ShareImageTest {
    /**
     * The empty rule launches no activity; it attaches to the one started with ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun reset() = DbHolder.close()

    @Test
    fun theShareIntentCarriesTheImageOfTheSavedNight() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // clear() zeroes every field first, so the start has no seconds or milliseconds.
        val start = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4, 23, 0) }.timeInMillis
        // id and sectionDate both hold the start, and the night ends eight hours later.
        DbHolder.session!!.sleepDataDao.insert(SleepRecord2().apply {
            id = start; sectionDate = start; sectionEndDate = start + 8 * 3_600_000L
            deepLength = 100; lightLength = 280; remLength = 90; fractionScore = 8f
        })

        // closed at the end: an open Compose activity would keep later Compose tests from getting idle
        ActivityScenario.launch<ShareImageActivity>(Intent(app, ShareImageActivity::class.java)).use { scenario ->
            rule.onNodeWithText("Share").performClick()

            // The chooser is the next activity the launched activity started.
            scenario.onActivity { activity ->
                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // The untyped getParcelableExtra is deprecated from API 33, hence the suppression.
                @Suppress("DEPRECATION")
                val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals("image/png", send.type)
                @Suppress("DEPRECATION")
                val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
                // the app's file provider serves the PNG from its cache's share folder
                assertEquals(app.packageName + ".fileprovider", image.authority)
                // The URI's last path segment is the file name inside cacheDir/share; decodeFile
                // returns null if the file is not a readable image.
                assertNotNull(BitmapFactory.decodeFile(File(app.cacheDir, "share/" + image.lastPathSegment).path))
            }
        }
    }
}
