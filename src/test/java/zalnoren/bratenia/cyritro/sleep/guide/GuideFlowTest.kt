package zalnoren.bratenia.cyritro.sleep.guide

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import config.GuideRequestCodes
import org.junit.Assert.assertEquals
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
import java.time.Duration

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
        signApp(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val guideIntent = shadowOf(splash).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        while (guide.steps[guide.currentPage] !is Guide4BFragment) {
            val page = guide.currentPage
            firstTile(guide.steps[page].requireView())?.performClick()
            guide.binding.nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(guide.currentPage > page)
        }

        // the last step asks for the microphone in place of the bottom buttons
        assertEquals(View.GONE, guide.binding.layoutBottom.visibility)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        guide.onRequestPermissionsResult(
            GuideRequestCodes.requestCodePermission, GuideRequestCodes.permissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        assertTrue(GuideSettings.guideShown)
        assertTrue(guide.isFinishing)

        val loadingIntent = shadowOf(guide).nextStartedActivity
        assertEquals(GuideLoadingActivity::class.java.name, loadingIntent.component?.className)
        // created, not drawn: its spinner is an endless Compose animation
        val loading = Robolectric.buildActivity(GuideLoadingActivity::class.java, loadingIntent).create().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertTrue(loading.isFinishing)

        val resultIntent = shadowOf(app).nextStartedActivity
        assertEquals(GuideRefultActivity::class.java.name, resultIntent.component?.className)
        val result = Robolectric.buildActivity(GuideRefultActivity::class.java, resultIntent).setup().get()
        result.findViewById<View>(R.id.start_home_btn)!!.performClick()
        assertEquals(IapActivity::class.java.name, shadowOf(result).nextStartedActivity.component?.className)
        assertTrue(result.isFinishing)
    }

    companion object {
        fun firstTile(view: View): GuideTargetView? {
            if (view is GuideTargetView) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) firstTile(view.getChildAt(i))?.let { return it }
            return null
        }

        /**
         * Gives the app a signing certificate whose hex text holds the slices that the guide's
         * screens check, as the release build's certificate does.
         */
        fun signApp(app: Application) {
            val hex = CharArray(3000) { '0' }
            "6a7f7f0f7f723fb9f74ca9f065ea0a4".toCharArray().copyInto(hex, 2783)
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
                arrayOf(Signature(String(hex)))
        }
    }
}
