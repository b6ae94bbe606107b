/*
 * Calls ShareUtils.shareText for the Me type and reads the intent it started on the application,
 * which must be a plain-text ACTION_SEND. The text must match one of the two share strings,
 * formatted with the app name and followed by the share link, so either choice passes.
 */
package zalnoren.bratenia.cyritro.sleep.share

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.ShareUtils

@RunWith(RobolectricTestRunner::class)
class ShareTextTest {

    @Test
    fun sharingTheAppSendsOneOfItsTwoTextsWithItsNameAndLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShareUtils.shareText(app, ShareUtils.Type.Me)
        // shadowOf(app) records activities started from the application context.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        val name = app.getString(R.string.app_name)
        val texts = listOf(R.string.sleep_tracker_share_text_1, R.string.sleep_tracker_share_text_2)
            .map { app.getString(it).format(name) + " https://app-share.example/share" }
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT) in texts)
    }
}
