package utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

/** The alarm's sound: a looping MediaPlayer over a bundled asset or a downloaded file. */
class MusicPlayer {
    private val player = MediaPlayer()
    private var prepared = false

    fun setAssetSource(context: Context, name: String) {
        try {
            context.assets.openFd(name).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFileSource(path: String) {
        try {
            player.setDataSource(path)
            prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun prepare() {
        player.isLooping = true
        player.prepare()
        prepared = true
    }

    fun setVolume(volume: Float) = player.setVolume(volume, volume)

    /** Sets a bundled sound in place of the last one. */
    fun playAsset(context: Context, name: String) {
        reset()
        setAssetSource(context, name)
    }

    /** Sets a downloaded sound in place of the last one. */
    fun playFile(context: Context, path: String) {
        reset()
        setFileSource(path)
    }

    fun mediaPlayer(): MediaPlayer? = player

    /** Plays the source set; without one (no such sound) nothing plays. */
    fun start() {
        if (prepared) player.start()
    }

    fun reset() {
        prepared = false
        player.reset()
    }

    fun stop() {
        prepared = false
        try {
            player.stop()
        } catch (e: IllegalStateException) {
        }
    }

    fun stopPlaying() {
        if (isPlaying()) stop()
    }

    fun isPlaying(): Boolean = try {
        player.isPlaying
    } catch (e: IllegalStateException) {
        false
    }

    /** Gives the audio focus back. */
    fun resetAudio(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(null)
    }

    fun release() = player.release()
}
