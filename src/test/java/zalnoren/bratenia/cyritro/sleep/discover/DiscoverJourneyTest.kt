/*
 * Walks one Discover journey in order: it plays a listed mix that must be downloaded, builds a
 * two-sound mix, sets a volume and saves the mix. It then reopens the mix from the mix list and
 * lets the sleep timer stop it. A SoundService is created by hand and registered as the binder for
 * every bindService to it, so all screens share service.binder and the static sound manager.
 * Downloads are served from stubs/download/files through the sound.server.dir property. The steps
 * depend on one another: the list holds Night rain only because the editor saved it. reset stops
 * the sounds and clears the manager, the property and the mix database.
 */
package zalnoren.bratenia.cyritro.sleep.discover

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.settings.AppSettings2
import android.widget.SeekBar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import base.BaseActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.discover.activity.DiscoverExplainActivity
import zalnoren.bratenia.cyritro.sleep.discover.fragment.DiscoverFragment
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity
import zalnoren.bratenia.cyritro.sleep.service.SoundService
import zalnoren.bratenia.cyritro.sleep.soundmix.activity.SoundMixesActivity
import java.io.File
import java.time.Duration

/** The Discover tab: a sound, a new mix of two sounds, the list of mixes. */
@RunWith(RobolectricTestRunner::class)
class DiscoverJourneyTest {
    /**
     * An empty compose rule attaches to whatever activity is launched later, here
     * SoundMixesActivity through ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        SoundService.getSoundManager().stopAll()
        SoundService.soundManager = null
        System.clearProperty("sound.server.dir")
        resetCustomMixDatabase()
    }

    @Test
    fun fromTheDiscoverTabToASavedMixThatPlays() {
        // A relative path, resolved against the test's working directory.
        System.setProperty("sound.server.dir", File("stubs/download/files").absolutePath)
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        // Robolectric hands this binder to any bindService for that component, so every screen
        // talks to this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundService::class.java), service.binder)
        // MainActivity stops before its tabs (see MainShellTest): the tab page runs in a plain BaseActivity
        val main = Robolectric.buildActivity(TabHost::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views exist for the clicks that follow.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, DiscoverFragment()).commitNow()
        main.findViewById<View>(R.id.tv_discover_explain).performClick()
        assertEquals(DiscoverExplainActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Waits until five mix covers are in the view tree.
        waitFor { views(main).count { it.id == R.id.mix_sound_cover_iv } == 5 }
        // City life is not shipped: the download stand-in serves it, then it plays
        views(main).last { it.id == R.id.mix_sound_cover_iv }.performClick()
        waitFor { service.binder.isPlaying }
        assertEquals("City life", service.binder.currentMix?.name)

        main.findViewById<View>(R.id.tv_create_mix).performClick()
        val editor = Robolectric.buildActivity(CustomSoundActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The editor shows five sound cells once they are loaded.
        waitFor { views(editor).count { it.id == R.id.constraint_custom_item_bg } == 5 }
        val cells = views(editor).filter { it.id == R.id.constraint_custom_item_bg }
        // Tapping the first and third cells makes both sounds current in the binder's mix straight
        // away.
        cells[0].performClick()
        cells[2].performClick()
        assertEquals(listOf("Drizzling", "Evening beach"), service.binder.currentMix?.soundList?.map { it.name })

        editor.findViewById<View>(R.id.iv_edit_volume).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        idle()
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_custom_volume)!!
        // The dialog's list is measured (1080 wide exactly, at most 1920 tall) and laid out by
        // hand, so that its first row view exists for getChildAt(0).
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        val bar = rows.getChildAt(0).findViewById<SeekBar>(R.id.seekbar_custom_volume_value)
        // The listener is called directly with fromUser true; progress 80 on the first row gives
        // the 0.8f player volume asserted later, and the second row stays at 50, which gives 0.5f.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 80, true)
        dialog.findViewById<View>(R.id.click_save_name).performClick()

        editor.findViewById<EditText>(R.id.et_mix_name).setText("Night rain")
        editor.findViewById<View>(R.id.btn_save_mix).performClick()
        waitFor { editor.isFinishing }
        // Stopping here means the later isPlaying wait can only pass once a tap in the mix list
        // has started playback.
        service.binder.stopSounds()

        main.findViewById<View>(R.id.tv_my_mixes).performClick()
        // use closes the scenario once the block ends.
        ActivityScenario.launch<SoundMixesActivity>(shadowOf(main).nextStartedActivity).use {
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Night rain").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Night rain").performClick()
            rule.waitUntil(5_000) { service.binder.isPlaying }
        }
        val mixer = SoundService.getSoundManager()
        assertEquals("Night rain", mixer.mixModel?.name)
        // Player volumes are the saved 0–100 values divided by 100: 80 gives 0.8f and 50 gives
        // 0.5f.
        assertEquals(listOf(0.8f, 0.5f), mixer.players.map { it.player.volume })

        // the player's sleep timer fades the mix out and stops it
        AppSettings2.pageSize = 3
        main.findViewById<View>(R.id.tv_now_playing).performClick()
        val player = Robolectric.buildActivity(SleepSoundActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        assertEquals("Night rain", player.findViewById<TextView>(R.id.tv_custom_mix_sounds_name).text.toString())
        player.findViewById<View>(R.id.iv_sleep_timer).performClick()
        // idleFor moves the paused main looper's clock five seconds forward and runs the timer's
        // posted work; with pageSize set to 3 just before, the test expects playback to have
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(service.binder.isPlaying)
    }

    class TabHost : BaseActivity()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 500 times, 10 ms apart, draining the looper before each check so that results
     * posted from background work are delivered. On timeout it returns silently, so the assertion
     * after it reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun views(activity: android.app.Activity) = views(activity.window.decorView)

    /**
     * Depth-first list of root and all its descendants, each parent before its children and
     * children in order; several views share one id, so callers filter and count by id.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
