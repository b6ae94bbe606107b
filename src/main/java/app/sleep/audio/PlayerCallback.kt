package app.sleep.audio

import android.media.MediaPlayer

/** A recording of the journal's list played to its end: its row goes back to "stopped". */
class PlayerCallback(private val adapter: AudioListAdapter) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        val index = adapter.currentIndex
        if (index != -1) adapter.notifyItemChanged(index, AudioListAdapter.actionStop)
    }
}
