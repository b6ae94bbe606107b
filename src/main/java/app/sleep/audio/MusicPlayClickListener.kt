/*
 * Toggles playback of one audio row on tap, sharing one AudioPlayer plus the current path and
 * index stored on the adapter. Taps are ignored in placeholder mode or while the row's lock layout
 * is visible. Another row that was playing is told to stop. The player is created lazily, and
 * flipping this row's stop button selection decides between starting and pausing.
 */
package app.sleep.audio

import android.view.View
import app.alarm.AudioPlayer
import app.alarm.ContentUtils
import app.alarm.PlayerTimerTask
import app.sound.analytics.SoundEventLogger
import java.util.Timer

internal class MusicPlayClickListener(
    private val adapter: AudioListAdapter,
    private val holder: AudioListAdapter.AudioViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = adapter
        val holder = holder
        if (adapter.placeholder) {
            return
        }
        if (holder.lockLayout.visibility == View.VISIBLE) {
            return
        }
        val i = adapter.currentIndex
        val i2: Int = position
        // -1 means no row has played yet; only a different earlier row gets the actionStop
        // payload.
        if (!(i == -1 || i == i2)) {
            adapter.notifyItemChanged(i, AudioListAdapter.actionStop)
        }
        if (adapter.player == null) {
            adapter.player = AudioPlayer()
            adapter.player!!.callback = PlayerCallback(adapter)
            // The timer task runs immediately and then every 1000 ms, and is scheduled once,
            // together with player creation.
            Timer().schedule(PlayerTimerTask(adapter.player!!), 0, 1000)
        }
        val audioPlayer: AudioPlayer? = adapter.player
        audioPlayer?.setLooping(false)
        val z = !holder.stopButton.isSelected()
        holder.stopButton.setSelected(z)
        if (adapter.player != null) {
            adapter.player!!.spectrumBar = holder.spectrumBar
        }
        if (i2 < adapter.items.size) {
            val item = adapter.items[i2]
            if (z) {
                // A new track starts from position 0. Replaying the current path keeps the
                // position reached, unless the player is idle.
                if (item.path != adapter.currentPath) {
                    adapter.player?.stop()
                    adapter.player?.load(item.path)
                    adapter.player?.savedPosition = 0
                    adapter.player?.start()
                } else {
                    val player = adapter.player
                    if (player != null && !player.idle) {
                        adapter.player?.savedPosition = player.currentPosition
                    }
                    adapter.player?.stop()
                    adapter.player?.load(item.path)
                    adapter.player?.start()
                }
                adapter.context?.let { ctx ->
                    if (item.versionCode == ContentUtils.getVersionCode(ctx, 3)) {
                        SoundEventLogger.logEvent(
                            ctx, SoundEventLogger.levelKey, ""
                        )
                    }
                }
            } else {
                adapter.player?.pause()
            }
            // This is recorded even on pause, so the next tap on this row takes the same-path
            // branch.
            adapter.currentPath = item.path
            adapter.currentIndex = i2
        }

    }
}
