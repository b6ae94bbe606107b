package utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

/** The alarm's sound: a looping MediaPlayer over a bundled asset or a downloaded file. */
class MusicPlayer {
    private val player = MediaPlayer()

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
    }

    fun setVolume(volume: Float) = player.setVolume(volume, volume)

    fun start() = player.start()

    fun reset() = player.reset()

    fun stop() {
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
