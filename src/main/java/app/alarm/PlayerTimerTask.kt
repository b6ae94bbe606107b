package app.alarm

import java.util.TimerTask

/** Each tick moves the playing recording's level bar to where the player is. */
class PlayerTimerTask(private val player: AudioPlayer) : TimerTask() {
    override fun run() {
        if (!player.isPlaying()) return
        val bar = player.spectrumBar ?: return
        val position = player.currentPosition
        bar.post { bar.setCurrent(position) }
    }
}
