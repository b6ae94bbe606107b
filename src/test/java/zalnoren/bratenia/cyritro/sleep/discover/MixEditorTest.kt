/*
 * Tests CustomSoundActivity, the editor that plays tapped sounds together through SoundService and
 * saves them as a custom mix. Before each test, a created SoundService is registered for binding,
 * so the editor, the music page and the assertions share one binder and the static sound manager.
 * After each test, every sound is stopped, the manager is cleared and the mix database is dropped.
 * Helpers open the editor and gather its sound cells, open the volume dialog and move one bar, and
 * poll the main looper until a condition holds. Download tests set sound.server.dir only inside
 * withServedSounds.
 */
package zalnoren.bratenia.cyritro.sleep.discover

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import database.AudioDatabaseHolder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity
import zalnoren.bratenia.cyritro.sleep.service.SoundService

@RunWith(RobolectricTestRunner::class)
class MixEditorTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    /**
     * Assigned in connectSoundService before any test body runs.
     */
    private lateinit var service: SoundService

    @Before
    fun connectSoundService() {
        service = Robolectric.buildService(SoundService::class.java).create().get()
        // Every bindService to SoundService receives this binder, so the editor drives the service
        // the assertions inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundService::class.java), service.binder)
    }

    @After
    fun reset() {
        SoundService.getSoundManager().stopAll()
        // Nulled so that no players carry over into the next test.
        SoundService.soundManager = null
        resetCustomMixDatabase()
    }

    @Test
    fun twoTappedSoundsPlayTogetherAtTheirEditedVolumesAndSaveUnderAName() {
        // Cells come in view-tree order, so indexes 0 and 2 pick the first and third sound.
        val (editor, cells) = openEditor()
        cells[0].performClick()
        cells[2].performClick()
        val mixer = SoundService.getSoundManager()
        assertTrue(service.binder.isPlaying)
        // One player for each tapped sound.
        assertEquals(2, mixer.playerCount)
        // with the mix current, the music page opens from its own intent and its player shows the mix
        val music = Robolectric.buildActivity(TrackerSoundMusicActivity::class.java, Intent(app, TrackerSoundMusicActivity::class.java)).setup().get()
        idle()
        assertEquals(View.VISIBLE, music.findViewById<View>(R.id.card_player_cover).visibility)

        val dialog = setSecondVolumeTo20(editor)
        dialog.findViewById<View>(R.id.click_save_name).performClick()
        // The edits take effect on save: the untouched first sound stays at 50 (0.5f), and the
        // second bar at 20 gives 0.2f.
        assertEquals(listOf(0.5f, 0.2f), mixer.players.map { it.player.volume })

        editor.findViewById<EditText>(R.id.et_mix_name).setText("Rainy beach")
        editor.findViewById<View>(R.id.btn_save_mix).performClick()
        waitFor { editor.isFinishing }
        val saved = runBlocking { AudioDatabaseHolder.mixes() }.single()
        assertEquals("Rainy beach", saved.name)
        // Stored volumes are the 0–100 bar values, not player levels.
        assertEquals(listOf(50, 20), saved.soundList.map { it.volume })
    }

    @Test
    fun theMusicPageShowsItsPlayerBarForAMixPlayingWithoutATimer() {
        openEditor().second.first().performClick()
        val music = Robolectric.buildActivity(TrackerSoundMusicActivity::class.java, Intent(app, TrackerSoundMusicActivity::class.java)).setup().get()
        idle()
        // One tapped sound and no timer are enough for the player bar to show.
        assertEquals(View.VISIBLE, music.findViewById<View>(R.id.fl_player).visibility)
    }

    @Test
    fun aSavedMixOpensWithItsSoundsAndResetPutsTheirVolumesBack() {
        // Both sounds are saved at volume 90, so a reset back to 50 is visible below.
        val mix = MixSoundModel(MixSoundModel.TYPE_CUSTOM, "Storm", SoundCatalog.sounds(app).take(2).onEach { it.volume = 90 })
        runBlocking { AudioDatabaseHolder.saveMix(mix) }
        // The mixSoundId extra makes the editor open that stored mix instead of an empty one.
        val start = Intent(app, CustomSoundActivity::class.java).putExtra("mixSoundId", mix.mixSoundId)
        val editor = Robolectric.buildActivity(CustomSoundActivity::class.java, start).setup().get()
        // Loading is asynchronous; the test waits until both stored sounds are selected.
        waitFor { editor.selectedSounds.size == 2 }
        assertEquals("Storm", editor.findViewById<EditText>(R.id.et_mix_name).text.toString())

        editor.findViewById<View>(R.id.iv_edit_volume).performClick()
        // Reset puts both players back from 0.9f to 0.5f.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_reset).performClick()
        assertEquals(listOf(0.5f, 0.5f), SoundService.getSoundManager().players.map { it.player.volume })
        editor.findViewById<View>(R.id.btn_save_mix).performClick()
        waitFor { editor.isFinishing }
        val saved = runBlocking { AudioDatabaseHolder.mixes() }.single()
        // The name is kept, and the reset volumes of 50 and 50 are what is stored again.
        assertEquals("Storm" to listOf(50, 50), saved.name to saved.soundList.map { it.volume })
    }

    @Test
    fun cancellingTheVolumeDialogPutsTheVolumesBack() {
        val (editor, cells) = openEditor()
        cells[0].performClick()
        cells[2].performClick()
        val dialog = setSecondVolumeTo20(editor)
        // Cancelling discards the bar move from 50 to 20, in both the players and the editor's
        // selected sounds.
        dialog.cancel()
        idle()
        assertEquals(listOf(0.5f, 0.5f), SoundService.getSoundManager().players.map { it.player.volume })
        assertEquals(listOf(50, 50), editor.selectedSounds.map { it.volume })
    }

    @Test
    fun aSoundWhoseDownloadFailsStaysOutOfTheMixUntilATapDownloadsIt() {
        // the sounds' download folder is taken by a file: saving the served sound fails
        SoundCatalog.downloadFile(app, "city_life.wav").parentFile!!.apply { parentFile!!.mkdirs(); writeText("") }
        withServedSounds { editor, cells ->
            cells[0].performClick()
            cells[4].performClick()
            // The wait lets the failed download finish; the count staying at 1 shows that the
            // sound was not added.
            waitFor { editor.selectedSounds.size > 1 }
            assertEquals(1, editor.selectedSounds.size)
            // the folder is free again: a second tap downloads the sound, a third takes it out
            SoundCatalog.downloadFile(app, "city_life.wav").parentFile!!.delete()
            // The second tap on the same cell retries the download.
            cells[4].performClick()
            waitFor { editor.selectedSounds.size > 1 }
            assertEquals(2, editor.selectedSounds.size)
            // Removal needs no wait: one tap takes the sound out at once.
            cells[4].performClick()
            assertEquals(1, editor.selectedSounds.size)
        }
    }

    @Test
    fun aSoundDownloadedAfterItsCellWasRecycledJoinsTheMixAndLeavesTheNewRowAsItIs() = withServedSounds { editor, cells ->
        cells[0].performClick()
        cells[4].performClick()
        // scrolled away while the sound downloads, its holder now shows the first sound, which is in the mix
        val first = cells[0].parent as RecyclerView
        // Rebinds cell 4's holder to the first cell's adapter position while its download is still
        // running, as recycling during a scroll would.
        first.adapter!!.bindViewHolder((cells[4].parent as RecyclerView).getChildViewHolder(cells[4]), first.getChildAdapterPosition(cells[0]))
        waitFor { editor.selectedSounds.size > 1 }
        assertEquals(2, editor.selectedSounds.size)
        // The late download still adds its sound, but it leaves the rebound cell showing the first
        // sound's selected state.
        assertTrue(cells[4].isSelected)
    }

    @Test
    fun aSoundsIconStopsTurningWhenItsDownloadIsDone() = withServedSounds { editor, cells ->
        cells[4].performClick()
        waitFor { editor.selectedSounds.isNotEmpty() }
        // With the download done, the edit icon carries no animation.
        assertNull(cells[4].findViewById<View>(R.id.mix_sound_edit_view).animation)
    }

    /** Opens the mix editor and gives its sound cells. */
    private fun openEditor(): Pair<CustomSoundActivity, List<View>> {
        val editor = Robolectric.buildActivity(CustomSoundActivity::class.java).setup().get()
        idle()
        // Cells are found by id anywhere in the window's view tree.
        return editor to views(editor.window.decorView).filter { it.id == R.id.constraint_custom_item_bg }
    }

    /** Opens the editor while the sound server serves stubs/download/files, and hands on its sound cells. */
    private fun withServedSounds(test: (CustomSoundActivity, List<View>) -> Unit) {
        System.setProperty("sound.server.dir", File("stubs/download/files").absolutePath)
        try {
            val (editor, cells) = openEditor()
            test(editor, cells)
        } finally {
            System.clearProperty("sound.server.dir")
        }
    }

    /** Opens the volume dialog and drags the second sound's bar to 20. */
    private fun setSecondVolumeTo20(editor: CustomSoundActivity): Dialog {
        editor.findViewById<View>(R.id.iv_edit_volume).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        idle()
        // Laid out by hand so that row 1 exists before getChildAt(1).
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_custom_volume)!!.also { layOut(it) }
        val bar = rows.getChildAt(1).findViewById<SeekBar>(R.id.seekbar_custom_volume_value)
        // Progress 20 with fromUser true, as a drag would report it.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 20, true)
        return dialog
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        // Up to 200 checks, 10 ms apart, draining the looper before each; on timeout it returns
        // silently and the next assertion fails.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun layOut(view: View) {
        // 1080 wide exactly and at most 1920 tall, then laid out at the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
