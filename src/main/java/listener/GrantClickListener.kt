package listener

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import app.dialog.AudioPermissionDialog

/** The audio-permission dialog's grant button: asks for the microphone, and closes the dialog. */
class GrantClickListener(private val dialog: AudioPermissionDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.ownerActivity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.RECORD_AUDIO), kind) }
        dialog.dismiss()
    }
}
