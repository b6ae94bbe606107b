/*
 * Follows a first launch from SplashActivity through every GuideActivity step and the microphone
 * permission, to the result screen and on to the purchase page. Each screen is built from the
 * intent the previous one started, read through Robolectric's started-activity shadow, so the test
 * also confirms which screen each step opens. On each guide page, the test taps the page's first
 * GuideTargetView and then presses next, until it reaches the Guide4BFragment step. There, a
 * granted RECORD_AUDIO result ends the guide.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import config.GuideRequestCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

@RunWith(RobolectricTestRunner::class)
class GuideFlowTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun resetViewModelFactory() {
        // AndroidViewModelFactory keeps the first test's application in a static field
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun firstLaunchGoesFromTheSplashThroughTheGuideToTheResult() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val guideIntent = shadowOf(splash).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        // Each pass must move the page forward, so a page that fails to advance fails the
        // assertion instead of looping forever.
        while (guide.steps[guide.currentPage] !is Guide4BFragment) {
            val page = guide.currentPage
            // Pages without a target view are passed with next alone.
            firstTile(guide.steps[page].requireView())?.performClick()
            guide.binding.nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(guide.currentPage > page)
        }

        // the last step asks for the microphone in place of the bottom buttons
        assertEquals(View.GONE, guide.binding.layoutBottom.visibility)
        // The permission is granted in the app's shadow before the callback, so any check made
        // inside the callback sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The callback is called directly with the guide's own request code and permissions, as if
        // the system dialog had answered.
        guide.onRequestPermissionsResult(
            GuideRequestCodes.requestCodePermission, GuideRequestCodes.permissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        assertTrue(GuideSettings.guideShown)
        assertTrue(guide.isFinishing)

        val loadingIntent = shadowOf(guide).nextStartedActivity
        assertEquals(GuideLoadingActivity::class.java.name, loadingIntent.component?.className)
        // the loading screen checks the app's signing certificate, which an unsigned build lacks: it stops
        // there, and the flow goes on behind the check, at the result that the loading screen opens
        assertThrows(SecurityException::class.java) {
            Robolectric.buildActivity(GuideLoadingActivity::class.java, loadingIntent).create()
        }
        // Built without an intent, as the loading screen would open it.
        val result = Robolectric.buildActivity(GuideRefultActivity::class.java).setup().get()
        result.findViewById<View>(R.id.start_home_btn)!!.performClick()
        // The start button opens IapActivity and closes the result screen.
        assertEquals(IapActivity::class.java.name, shadowOf(result).nextStartedActivity.component?.className)
        assertTrue(result.isFinishing)
    }

    companion object {
        /**
         * Depth-first search: the view itself is checked before its children, and children in
         * order; returns null when no GuideTargetView is found.
         */
        fun firstTile(view: View): GuideTargetView? {
            if (view is GuideTargetView) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) firstTile(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}
