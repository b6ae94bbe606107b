/*
 * Checks the music rules against the real pieces: the played order kept through the Room DAO, the
 * favourite toggle of AudioViewModel, the bundled flag set when a catalogue mix becomes a sound
 * model, and the meditation page's quit dialog. Each test works on the app's own database, and DAO
 * calls go through io because Room will not run on the test's main thread. After each test the
 * sounds are stopped, the static sound manager is dropped, and the Room singleton is closed and
 * cleared, so no state passes to the next test.
 */
package zalnoren.bratenia.cyritro.sleep.music

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.data.db.MusicDatabase
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import locale.LocaleHelper
import model.LanguageData
import model.MusicDetail
import model.ResourceCombination
import zalnoren.bratenia.cyritro.sleep.music.activity.AudioListActivity
import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE
import zalnoren.bratenia.cyritro.sleep.music.activity.MeditationDetailActivity
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioAction
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioViewModel
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks
import zalnoren.bratenia.cyritro.sleep.service.SoundService

@RunWith(RobolectricTestRunner::class)
class MusicRulesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    /**
     * A getter, not a stored value: each use asks getDatabase again, so after resetMusicDatabase
     * it reaches the current app's database rather than a closed one.
     */
    private val dao get() = MusicDatabase.getDatabase(app).musicDao

    /** Room refuses the main thread, which is the test's. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun reset() {
        // Playback is stopped through the current manager while the static field still holds it;
        // only then is the field set to null.
        SoundService.getSoundManager().stopAll()
        SoundService.soundManager = null
        resetMusicDatabase()
    }

    @Test
    fun tracksPlayedBeforeComeFirstTheLatestFirst() {
        // Re-reads the played rows on each call, keeps the MUSIC ones and orders the MUSIC
        // catalogue by them; with nothing played, the catalogue order 101, 102 stands.
        val ids = { MusicTracks.ordered(MusicTracks.MUSIC, MusicTracks.playedIds(io { dao.sortData() }, MusicTracks.MUSIC)).map { it.id } }
        assertEquals(listOf(101L, 102L), ids())
        // Marking 102 as played moves it in front of 101.
        io { MusicTracks.markPlayed(dao, MusicTracks.MUSIC, 102) }
        assertEquals(listOf(102L, 101L), ids())
        io { MusicTracks.markPlayed(dao, MusicTracks.MUSIC, 101) }
        // 101 becomes the latest music play, so the order is 101, 102. The play of meditation 302
        // is kept apart and does not change the music order.
        io { MusicTracks.markPlayed(dao, MusicTracks.MEDITATION, 302) }
        assertEquals(listOf(101L, 102L), ids())
        // The same rule holds for each kind: 302 was played, so it leads the meditation list ahead
        // of 301.
        assertEquals(listOf(302L, 301L), MusicTracks.ordered(MusicTracks.MEDITATION, MusicTracks.playedIds(io { dao.sortData() }, MusicTracks.MEDITATION)).map { it.id })
    }

    @Test
    fun aSecondTapOnTheHeartTakesTheTrackOutOfTheFavourites() {
        val vm = AudioViewModel(app)
        // loadAudioFiles is a suspend call, so it runs to the end before the state is read.
        runBlocking { vm.loadAudioFiles(MusicTracks.STORY) }
        // single() fails unless the story list holds exactly one item.
        val story = vm.e.value.items.single()
        // The toggle lands asynchronously, so waitFor idles the main looper until the item shows
        // as a favourite; after that the DAO holds its id, 201.
        vm.k(AudioAction.ToggleFavorite(story))
        waitFor { vm.e.value.items.single().isFavorite }
        assertEquals(listOf(201L), io { dao.favoriteIds() })
        // The refreshed item, already a favourite, is passed in, so this toggle removes it from
        // both the state and the table.
        vm.k(AudioAction.ToggleFavorite(vm.e.value.items.single()))
        waitFor { !vm.e.value.items.single().isFavorite }
        assertTrue(io { dao.favoriteIds() }.isEmpty())
    }

    @Test
    fun onlyTheRainOnLeavesSoundOfACatalogueMixIsMarkedAsBundled() {
        val texts = listOf(LanguageData(LocaleHelper.getLanguage(), detail = MusicDetail("Leaves")))
        // Two sounds keyed by ids 1 and 2, which differ only in their serial numbers, 5142 and 7.
        val sounds = mapOf(1L to MusicContentBean(serialNo = 5142, languageData = texts), 2L to MusicContentBean(serialNo = 7, languageData = texts))
        val mix = MusicContentBean(serialNo = 900, languageData = texts, resourceCombinations = listOf(ResourceCombination(1), ResourceCombination(2)))
        // The mix names both sounds by id; !! fails the test if no model comes back for a card.
        val model = mix.changedMixSoundModel(sounds, emptyList(), MUSICTYPE.CARD)!!
        // Only the sound with serial 5142 gets dynamicState 1; the other gets 0, in the mix's
        // order.
        assertEquals(listOf(1, 0), model.soundList.map { it.dynamicState })
    }

    @Test
    fun theQuitDialogLeavesTheMeditationOnlyOnYes() {
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        // Binding to SoundService from the activities is routed to this Robolectric-built
        // instance, so the test can read its binder's playing state and mix.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SoundService::class.java), service.binder)
        // the music list's Meditation tab opens a meditation on its own page
        val intent = ActivityScenario.launch<AudioListActivity>(Intent(app, AudioListActivity::class.java)).use { list ->
            rule.waitForText("Meditation")
            rule.onNodeWithText("Meditation").performClick()
            rule.waitForText("Body scan")
            // On this tab a tap opens a page instead of playing. The started intent is read on the
            // activity's thread and becomes the block's result; !! fails if no activity was
            // started.
            rule.onNodeWithText("Body scan").performClick()
            var started: Intent? = null
            list.onActivity { started = shadowOf(it).nextStartedActivity }
            started!!
        }
        assertEquals(MeditationDetailActivity::class.java.name, intent.component?.className)
        // The page is launched from that same intent, so whatever it carries reaches
        // MeditationDetailActivity.
        ActivityScenario.launch<MeditationDetailActivity>(intent).use { scenario ->
            rule.waitForText("Body scan")
            // The activity is kept so the test can check isFinishing after each dialog answer.
            var page: MeditationDetailActivity? = null
            scenario.onActivity { page = it }
            rule.onNodeWithText("Play").performClick()
            waitFor { service.binder.isPlaying }
            // Play started the meditation's one file on its own.
            assertEquals(listOf("body_scan.wav"), service.binder.currentMix()?.soundList?.map { it.fileName })

            rule.onNodeWithText("Back").performClick()
            rule.waitForText("Leave this meditation now?")
            // Cancel closes the dialog, and the page must stay open.
            rule.onNodeWithText("Cancel").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithTextCount("Leave this meditation now?") == 0 }
            assertFalse(page!!.isFinishing)

            rule.onNodeWithText("Back").performClick()
            rule.waitForText("Yes")
            // Yes finishes the page; waitFor idles the looper until isFinishing turns true.
            rule.onNodeWithText("Yes").performClick()
            waitFor { page!!.isFinishing }
        }
        // opening the meditation put it first among those played
        assertEquals(listOf(301L), MusicTracks.playedIds(io { dao.sortData() }, MusicTracks.MEDITATION))
    }
}

/**
 * Counts the nodes with this text; 0 means the dialog text is gone.
 */
private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
