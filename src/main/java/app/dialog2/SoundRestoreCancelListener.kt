/*
 * On cancel, overwrites the owner's sounds list with backupSounds, then calls applyToService with
 * a flag saying whether the played state differs from the backup.
 */
package app.dialog2

import android.content.DialogInterface

class SoundRestoreCancelListener(val owner: CustomVolumeEditDialog) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        val targetSounds = owner.sounds
        var changed = true
        // A null list or a different count reports changed as true. With equal counts, the flag is
        // true only if some selected sound's volume differs from the restored entry; that volume
        // is then copied onto the restored entry. For example, two selected sounds where one has
        // volume 40 against a backup of 60 leave that entry at 40 and report true.
        val countMatches = targetSounds != null && owner.selectedSounds.size == targetSounds.size
        if (!countMatches) {
            targetSounds?.clear()
            targetSounds?.addAll(owner.backupSounds)
        } else {
            targetSounds?.clear()
            targetSounds?.addAll(owner.backupSounds)
            changed = false
            for (selected in owner.selectedSounds) {
                val sound = owner.sounds?.firstOrNull { it.soundId == selected.soundId }
                if (sound != null && sound.volume != selected.volume) {
                    sound.volume = selected.volume
                    changed = true
                }
            }
        }
        owner.applyToService(changed)
    }

}
