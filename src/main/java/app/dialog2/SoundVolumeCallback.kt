/*
 * Applies a volume result from CustomVolumeEditDialog to the first matching player of the sound
 * service, but only while the owner holds a binder. It then shows or hides the owner's reset
 * button depending on whether the sounds differ from their preset.
 */
package app.dialog2

import android.view.View
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.service.SoundService

class SoundVolumeCallback(private val owner: CustomVolumeEditDialog) :
        CustomVolumeEditDialog.ResultListener {

    override fun onResult(volume: Int, soundId: Int, fileName: String) {
        owner.binder?.let { binder ->
            val tsd =
                SoundService.getSoundManager()
            for (i in 0 until tsd.players.size) {
                val player = tsd.players[i]
                val model = player.model ?: continue
                // Models with soundId 0 and a file name different from the decoded string are
                // matched by file name. All other models are matched by soundId.
                if (model.soundId == 0 && !StringDecoder.decode("", "").equals(model.fileName)) {
                    if (fileName.equals(model.fileName)) {
                        // The volume is scaled to a player fraction, so 50 becomes 0.5f and 100
                        // becomes 1.0f.
                        player.exoPlayer.setVolume((volume / 100f))
                        break
                    }
                } else {
                    if (model.soundId == soundId) {
                        player.exoPlayer.setVolume((volume / 100f))
                        break
                    }
                }
            }
        }
        // Runs even with no binder, so the reset button follows the edit state whether or not any
        // player was updated.
        if (!owner.hideResetButton) {
            owner.sounds?.let { sounds ->
                owner.isSoundEdited(sounds, { edited ->
                    owner.resetButton.visibility =
                        if (edited) View.VISIBLE else View.GONE

                })
            }
        }
    }

}
