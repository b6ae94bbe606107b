/*
 * Keeps the last context and mix so that play() can start them again. Each play releases the
 * current players and then makes one looping MediaPlayer per sound, using a file under filesDir in
 * preference to the asset at the same path. A sound that fails is released and skipped, and
 * isPlaying is true only when at least one player started.
 */
package sound

import android.content.Context
import android.media.MediaPlayer
import java.io.File
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.UpdateAssetDataSource
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

/**
 * Plays a sound mix behind the guide's result page: each sound of the mix loops from the app's
 * sound files (a downloaded copy, else the shipped one) at its own volume, all scaled by one master
 * volume.
 */
class BannerAutoScroller {
    private var mix: MixSoundModel? = null
    private var context: Context? = null
    private val players = mutableListOf<Pair<MediaPlayer, Float>>()
    private var volume = 1f

    var isPlaying = false
        private set

    fun playMix(context: Context, mix: MixSoundModel) {
        this.context = context.applicationContext
        this.mix = mix
        play()
    }

    fun play() {
        // Does nothing until playMix has supplied a context and a mix.
        val context = context ?: return
        val mix = mix ?: return
        // Releasing first keeps replays from stacking players on top of each other.
        release()
        for (sound in mix.soundList) {
            val player = MediaPlayer()
            try {
                val downloaded = File(File(context.filesDir, UpdateAssetDataSource.FOLDER), sound.fileName)
                if (downloaded.isFile) {
                    player.setDataSource(downloaded.path)
                } else {
                    context.assets.openFd(UpdateAssetDataSource.FOLDER + "/" + sound.fileName).use {
                        player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                    }
                }
                player.isLooping = true
                player.prepare()
                player.start()
                // Each sound's own volume is out of 100, so 60 becomes 0.6.
                players.add(player to sound.volume / 100f)
            } catch (e: Exception) {
                player.release()
                e.printStackTrace()
            }
        }
        // Applies the last master volume to the new players.
        setVolume(volume)
        isPlaying = players.isNotEmpty()
    }

    fun setVolume(value: Float) {
        volume = value
        // Each player's volume is its own level times the master, for example 0.6 × 0.5 = 0.3 on
        // both channels.
        players.forEach { (player, own) -> player.setVolume(own * value, own * value) }
    }

    fun stop(context: Context) {
        release()
    }

    private fun release() {
        // Released players cannot be reused; play() makes new ones from the kept mix.
        players.forEach { it.first.release() }
        players.clear()
        isPlaying = false
    }
}
