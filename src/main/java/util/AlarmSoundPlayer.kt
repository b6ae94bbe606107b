/*
 * Holds at most one looping MediaPlayer. Each play call first releases the previous player through
 * resetPlayer, then sets the new source, prepares it synchronously and starts it. The playing flag
 * records whether the current player runs, and pause and stop act only while it is set.
 */
package util

import android.content.Context
import android.media.MediaPlayer

/** Plays the alarm sound as a preview: from the app's assets or from a downloaded file. */
class AlarmSoundPlayer {
    private var player: MediaPlayer? = null
    private var playing = false

    fun isPlaying() = playing

    fun setPlaying(value: Boolean) {
        playing = value
    }

    fun currentPlayer(): MediaPlayer? = player

    fun playAsset(context: Context, name: String) = play {
        context.assets.openFd(name).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
    }

    fun playFile(context: Context, path: String) = play { setDataSource(path) }

    /**
     * On any exception, such as a missing asset, a bad path or a failed prepare, the new player is
     * released, so player stays null and playing stays false.
     */
    private fun play(source: MediaPlayer.() -> Unit) {
        resetPlayer()
        val mediaPlayer = MediaPlayer()
        try {
            player = mediaPlayer.apply {
                source()
                isLooping = true
                prepare()
                start()
            }
            playing = true
        } catch (e: Exception) {
            mediaPlayer.release()
            resetPlayer()
        }
    }

    fun setVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

    fun pause() {
        if (playing) player?.pause()
    }

    fun stopPlayback() {
        // The stopped player is kept, not released; the next play call or resetPlayer releases it.
        if (playing) player?.stop()
        playing = false
    }

    fun resetPlayer() {
        player?.release()
        player = null
        playing = false
    }
}
