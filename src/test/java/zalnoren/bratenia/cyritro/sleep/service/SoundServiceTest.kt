/*
 * Drives SoundService through its binder and the mixer from getSoundManager, and reads sound files
 * through the two data sources. The mix helper builds a custom MixSoundModel from the first
 * catalog sounds, each set to a given volume. The tests build the service with Robolectric and
 * advance the main looper to run the sleep timer. After each test every player is stopped and the
 * static soundManager, which tests share, is set to null.
 */
package zalnoren.bratenia.cyritro.sleep.service

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.media2.EncryptedDataSource
import app.media2.RoutingDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundServiceTest {

    /**
     * A getter, so each use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()

    private fun mix(vararg volumes: Int): MixSoundModel {
        // If the catalog has fewer sounds than volumes, the extra volumes are ignored.
        val sounds = SoundCatalog.sounds(app).take(volumes.size)
        // Volumes are percentages: 80 reaches the player as 0.8.
        sounds.forEachIndexed { i, sound -> sound.volume = volumes[i] }
        return MixSoundModel(MixSoundModel.TYPE_CUSTOM, "mix", sounds)
    }

    @After
    fun reset() {
        SoundService.getSoundManager().stopAll()
        SoundService.soundManager = null
    }

    @Test
    fun eachSoundPlaysAtItsOwnVolumeAndTheSleepTimerFadesThenStops() {
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        // The mixer holds one player per sound, in mix order.
        service.binder.playMix(mix(80, 30))
        val mixer = SoundService.getSoundManager()
        assertTrue(service.binder.isPlaying)
        assertEquals(listOf(0.8f, 0.3f), mixer.players.map { it.player.volume })

        service.binder.startFadeTimer(5)
        // idleFor runs the main looper's delayed tasks up to two seconds ahead, which drives the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // under ten seconds left, each sound fades by the time that remains
        assertTrue(mixer.players[0].player.volume < 0.8f)
        // Fading changes only the player volume; the sound model keeps 30.
        assertEquals(30, mixer.players[1].audio.volume)

        // Twelve seconds have now passed in total, which is past the timer's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(service.binder.isPlaying)
        assertFalse(service.binder.isTimerRunning)
        // paused players are back at their own volume for the next play
        assertEquals(listOf(0.8f, 0.3f), mixer.players.map { it.player.volume })
    }

    @Test
    fun aMixWithoutSoundsStopsPlayback() {
        val service = Robolectric.buildService(SoundService::class.java).create().get()
        service.binder.playMix(mix(50))
        // An empty mix given while another plays ends playback, leaves no players and stops the
        // service.
        service.binder.playMix(MixSoundModel(MixSoundModel.TYPE_CUSTOM, "empty", emptyList()))
        assertFalse(service.binder.isPlaying)
        assertEquals(0, SoundService.getSoundManager().playerCount)
        assertTrue(service.stopped)
    }

    @Test
    fun aBareSoundNameIsReadFromTheShippedFile() {
        // A name with no scheme, such as drizzling.wav, is routed to the app's assets under
        // sounds/.
        val source = RoutingDataSource(app, DefaultBandwidthMeter.getSingletonInstance(app), FileDataSource())
        source.open(DataSpec(Uri.parse("drizzling.wav")))
        // Reads 512-byte chunks until read returns a negative count, keeps only the bytes each
        // call filled, and joins them.
        val bytes = generateSequence { ByteArray(512).let { b -> source.read(b, 0, b.size).let { n -> if (n < 0) null else b.copyOf(n) } } }
            .fold(ByteArray(0)) { all, part -> all + part }
        source.close()
        assertArrayEquals(app.assets.open("sounds/drizzling.wav").readBytes(), bytes)
    }

    @Test
    fun encryptedSourceReadsNothingWithoutItsCipher() {
        // the cipher's transformation is a hidden string: without it no cipher can be made
        val file = File(app.filesDir, "sound.enc").apply { writeBytes(ByteArray(32)) }
        val source = EncryptedDataSource(FileDataSource(), ByteArray(16), ByteArray(16))
        // open fails with a RuntimeException, and read after that failed open throws
        // IllegalStateException.
        assertThrows(RuntimeException::class.java) { source.open(DataSpec(Uri.fromFile(file))) }
        assertThrows(IllegalStateException::class.java) { source.read(ByteArray(8), 0, 8) }
        // close is still called after the failed open and must not throw.
        source.close()
    }
}
