package zalnoren.bratenia.cyritro.sleep.music

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.data.db.MusicDatabase
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.music.activity.AudioListActivity
import zalnoren.bratenia.cyritro.sleep.music.activity.FavoriteMusicActivity
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** The music list: switch tabs, play a track, make it a favourite, find it in the favourites and remove it. */
@RunWith(RobolectricTestRunner::class)
class MusicJourneyTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    @After
    fun reset() {
        SoundService.getSoundManager().stopAll()
        SoundService.soundManager = null
        resetMusicDatabase()
    }

    @Test
    fun playsATrackFromTheListAndKeepsItInTheFavourites() {
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundService::class.java), service.binder)

        ActivityScenario.launch<AudioListActivity>(Intent(app, AudioListActivity::class.java)).use {
            rule.waitForText("Soft piano")
            rule.onNodeWithText("Stories").performClick()
            rule.waitForText("The moon's story")
            rule.onNodeWithText("Music").performClick()
            rule.waitForText("Night strings")
            rule.onNodeWithText("Night strings").performClick()
            waitFor { service.binder.isPlaying }
            assertEquals(listOf("night_strings.wav"), service.binder.currentMix()?.soundList?.map { it.fileName })
            rule.onAllNodesWithText("Add to favourites")[1].performClick()
            rule.waitForText("In favourites")
        }

        ActivityScenario.launch<FavoriteMusicActivity>(Intent(app, FavoriteMusicActivity::class.java)).use {
            rule.waitForText("Night strings")
            rule.onNodeWithText("Music").assertExists()
            // it still plays: the player bar shows it, and takes it out of the favourites
            rule.waitForText("Remove")
            rule.onNodeWithText("Remove").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Music").fetchSemanticsNodes().isEmpty() }
        }
    }
}

/** Runs the main looper until the condition holds (background work such as Room's goes on meanwhile). */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Robolectric gives each test a new app: the Room singleton of the last one is closed and dropped. */
fun resetMusicDatabase() {
    val field = MusicDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as MusicDatabase?)?.close()
    field.set(null, null)
}
