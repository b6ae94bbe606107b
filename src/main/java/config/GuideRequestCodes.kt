package config

import android.Manifest

/** Request codes and permissions of the guide's permission steps. */
object GuideRequestCodes {
    const val REQUEST_PERMISSION = 2001
    const val requestCodePermission = 2002
    const val requestCodeSettings = 2003

    /** Sleep recording listens through the microphone. */
    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
}
