/*
 * Runs SoundMixesActivity against a real SoundService built by Robolectric, whose binder is
 * registered so that the activity's bindService receives it. Two mixes are saved through
 * AudioDatabaseHolder before launch. The test plays one mix, tries to rename the second to a name
 * already taken, renames it to a free name, and deletes it, checking the stored names after each
 * step. The After hook stops the mixer, clears the static soundManager and resets the custom mix
 * database.
 */
package zalnoren.bratenia.cyritro.sleep.soundmix

import android.content.ComponentName
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import database.AudioDatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.discover.resetCustomMixDatabase
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService
import zalnoren.bratenia.cyritro.sleep.soundmix.activity.SoundMixesActivity

@RunWith(RobolectricTestRunner::class)
class SoundMixesActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        SoundService.getSoundManager().stopAll()
        SoundService.soundManager = null
        resetCustomMixDatabase()
    }

    /**
     * runBlocking because mixes() suspends; the names come back in the order the database returns
     * them.
     */
    private fun names() = runBlocking { AudioDatabaseHolder.mixes().map { it.name } }

    @Test
    fun aSavedMixIsListedPlaysAndCanBeRenamedToAFreeNameAndDeleted() {
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        // This hands the service's binder to any bindService call for SoundService from the app.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundService::class.java), service.binder)
        runBlocking {
            listOf("Rain night", "Beach").forEach {
                // Both mixes use the first two catalog sounds; only their names differ.
                AudioDatabaseHolder.saveMix(MixSoundModel(MixSoundModel.TYPE_CUSTOM, it, SoundCatalog.sounds(app).take(2)))
            }
        }
        ActivityScenario.launch(SoundMixesActivity::class.java).use {
            // Waits for the second name, so both rows are on screen before any click.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Beach").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Rain night").performClick()
            // The click reaches the service through the binder, so the test waits for playback to
            // start.
            rule.waitUntil(5_000) { service.binder.isPlaying }
            assertEquals("Rain night", service.binder.currentMix?.name)

            // Index 1 is the Rename button of the second row, Beach.
            rule.onAllNodesWithText("Rename")[1].performClick()
            // The first mix's name is already taken, so Save must leave the names unchanged.
            rule.onNode(hasSetTextAction()).performTextReplacement("Rain night")
            rule.onNodeWithText("Save").performClick()
            rule.waitForIdle()
            assertEquals(listOf("Rain night", "Beach"), names())

            rule.onAllNodesWithText("Rename")[1].performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Sea")
            rule.onNodeWithText("Save").performClick()
            // A free name is accepted and stored in place of Beach.
            rule.waitUntil(5_000) { names() == listOf("Rain night", "Sea") }

            // Waits for the new name on screen, so Delete hits the renamed row.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Sea").fetchSemanticsNodes().isNotEmpty() }
            // Index 1 is again the second row, now Sea.
            rule.onAllNodesWithText("Delete")[1].performClick()
            rule.waitUntil(5_000) { names() == listOf("Rain night") }
        }
    }
}
