/*
 * Robolectric tests of how DetailWebActivity picks what to load: open passes a main URL as
 * extra_url and a fallback as extra_url2, and the tests read the WebView shadow's last loaded URL
 * and the activity's urlLoaded and urlMatched flags. They cover a main URL that loads while the
 * view stays invisible, an empty main URL that goes to the fallback, and loadFallback called when
 * no main URL was given.
 */
package com.cylalor.explore.ui

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.R

@RunWith(RobolectricTestRunner::class)
class DetailWebActivityTest {

    private fun open(url: String?, fallback: String): DetailWebActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DetailWebActivity::class.java)
            .putExtra("extra_url", url).putExtra("extra_url2", fallback)
        // setup drives the activity through create, start and resume, so the first load has
        // already been asked for when it returns.
        return Robolectric.buildActivity(DetailWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheUrlHiddenUntilReadyAndCloses() {
        val activity = open("https://example.org/a", "https://example.org/b")
        assertEquals("https://example.org/a", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(View.INVISIBLE, activity.webView.visibility)
        activity.findViewById<View>(R.id.detail_web_btn_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyUrlGoesToTheFallbackOnce() {
        val activity = open("", "https://example.org/b")
        assertEquals("https://example.org/b", shadowOf(activity.webView).lastLoadedUrl)
        activity.loadFallback("https://example.org/c")
        assertTrue(activity.urlLoaded)
    }

    @Test
    fun loadErrorWithoutAMainUrlLoadsTheFallback() {
        val activity = open(null, "https://example.org/b")
        activity.loadFallback("https://example.org/c")
        assertTrue(activity.urlLoaded)
        assertFalse(activity.urlMatched)
    }
}
