package app.alarm

import android.media.MediaPlayer
import zalnoren.bratenia.cyritro.sleep.widget.MusicSpectrumBar

/** Plays one recording of the journal at a time. */
class AudioPlayer {
    var mediaPlayer: MediaPlayer? = null
        private set
    var path: String = ""
    var dataPath: String
        get() = path
        set(value) {
            path = value
        }
    var position = 0
    var savedPosition = 0
    var idle = true
    var isPrepared = false
        private set
    var spectrumBar: MusicSpectrumBar? = null
    /** Hears each recording play to its end. */
    var callback: MediaPlayer.OnCompletionListener? = null
    private var looping = false

    val currentPosition: Int get() = mediaPlayer?.currentPosition ?: 0

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    fun load(path: String) {
        this.path = path
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.isLooping = looping
            player.setOnCompletionListener(callback)
            player.prepare()
            isPrepared = true
        } catch (e: Exception) {
            isPrepared = false
        }
        mediaPlayer = player
        idle = false
    }

    fun start() {
        mediaPlayer?.apply {
            if (savedPosition > 0) seekTo(savedPosition)
            start()
        }
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
        mediaPlayer?.isLooping = looping
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun stop(release: Boolean = true) {
        mediaPlayer?.apply {
            if (isPlaying) stop()
            if (release) release()
        }
        if (release) mediaPlayer = null
        idle = true
    }

    fun reset() {
        mediaPlayer?.reset()
        isPrepared = false
    }
}
