/*
 * Checks the custom-mix rules of AudioDatabaseHolder and two views that show mixes. The storage
 * tests run suspending calls inside runBlocking against the Room database behind
 * CustomMixDatabase. After each test, resetCustomMixDatabase closes and drops that singleton, and
 * the other discover tests call it too. The view tests build a host activity and construct a
 * dialog or a MixSoundViewHolder directly, so no surrounding list or screen is needed.
 */
package zalnoren.bratenia.cyritro.sleep.discover

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.data.db.CustomMixDatabase
import androidx.test.core.app.ApplicationProvider
import app.dialog2.CustomNameEditDialog
import app.noise.holder.MixSoundViewHolder
import database.AudioDatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.waitFor

@RunWith(RobolectricTestRunner::class)
class CustomMixRulesTest {

    /**
     * A getter rather than a stored value, so every access reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    /**
     * Every test mix uses the first two catalog sounds; only the name differs.
     */
    private fun mix(name: String) = MixSoundModel(MixSoundModel.TYPE_CUSTOM, name, SoundCatalog.sounds(app).take(2))

    @After
    fun closeDatabase() = resetCustomMixDatabase()

    @Test
    fun blankAndTakenNamesAreRefused() = runBlocking {
        // saveMix answers true only when the mix is stored: a blank name or a name already taken
        // gives false.
        assertTrue(AudioDatabaseHolder.saveMix(mix("Rain night")))
        assertFalse(AudioDatabaseHolder.saveMix(mix("   ")))
        assertFalse(AudioDatabaseHolder.saveMix(mix("Rain night")))
        assertTrue(AudioDatabaseHolder.saveMix(mix("Beach")))
        val beach = AudioDatabaseHolder.mixes().first { it.name == "Beach" }
        // rename follows the same rules: a taken name and an empty name are refused.
        assertFalse(AudioDatabaseHolder.rename(beach.mixSoundId, "Rain night"))
        assertFalse(AudioDatabaseHolder.rename(beach.mixSoundId, ""))
        // The name is trimmed before it is stored, so " Sea " is kept as "Sea", as the list below
        // shows.
        assertTrue(AudioDatabaseHolder.rename(beach.mixSoundId, " Sea "))
        // The refused calls left nothing behind: exactly the two accepted names remain.
        assertEquals(listOf("Rain night", "Sea"), AudioDatabaseHolder.mixes().map { it.name })
    }

    @Test
    fun savedMixKeepsItsSoundsAndVolumesAndGetsACustomId() = runBlocking {
        // Called on an empty database, it gives a name that, once saved, makes the next call
        // answer "New mix 2".
        val saved = mix(AudioDatabaseHolder.generateMixName("New mix"))
        saved.soundList[1].volume = 15
        AudioDatabaseHolder.saveMix(saved)
        assertEquals("New mix 2", AudioDatabaseHolder.generateMixName("New mix"))
        val loaded = AudioDatabaseHolder.mixes().single()
        // The test expects stored custom mixes to receive ids above 200.
        assertTrue(loaded.mixSoundId > 200)
        // File names and volumes are compared as pairs, so both the sound order and the edited
        // volume of 15 must survive the round trip.
        assertEquals(saved.soundList.map { it.fileName to it.volume }, loaded.soundList.map { it.fileName to it.volume })
        AudioDatabaseHolder.delete(loaded.mixSoundId)
        assertTrue(AudioDatabaseHolder.mixes().isEmpty())
    }

    @Test
    fun theNameDialogOfANamedMixShowsThatName() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CustomNameEditDialog(host).apply { applyName("Storm", false, host) }
        assertEquals("Storm", dialog.nameInput?.text.toString())
    }

    @Test
    fun aMixWhoseImageNameMatchesNoDrawableShowsTheDefaultCover() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = MixSoundViewHolder(LayoutInflater.from(host).inflate(R.layout.item_mix_sound, null), host)
        // imgUrl names no drawable, yet the cover must still hold a drawable after bind.
        holder.bind(mix("Rain night").apply { imgUrl = "no_such_cover" })
        assertNotNull(holder.itemView.findViewById<ImageView>(R.id.mix_sound_cover_iv).drawable)
    }

    @Test
    fun aMixWhoseDownloadFailedIsMarkedNotDownloaded() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = MixSoundViewHolder(LayoutInflater.from(host).inflate(R.layout.item_mix_sound, null), host)
        // The catalog's "City life" mix is bound before the click, as a list would bind it.
        val city = SoundCatalog.loadMixSoundModels(app).single { it.name == "City life" }.also { holder.bind(it) }
        holder.onItemClicked(city) // no download server: the download fails
        // The progress bar turning invisible marks the end of the download attempt.
        waitFor { holder.progressBar.visibility == View.INVISIBLE }
        // not left downloading (3), which the next tap would take as downloaded
        assertEquals(0, city.state)
    }
}

/** Robolectric gives each test a new app: the Room singleton of the last one is closed and dropped. */
fun resetCustomMixDatabase() {
    // INSTANCE is private and static, so it is reached by reflection; get(null) reads the static
    // value.
    val field = CustomMixDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as CustomMixDatabase?)?.close()
    // Clearing the field keeps the next test from reusing a database that was closed here or built
    // on the old application.
    field.set(null, null)
}
