package viewmodel

import android.net.Uri

/** What the Fitbit guide screens ask of FitBitViewModel. */
sealed class FitBitIntent {
    /** Back to the page before the authorization (nothing came back). */
    object Reset : FitBitIntent()

    /** The network is back while Fitbit's answer is awaited. */
    object Reconnect : FitBitIntent()

    class HandleCallback(val uri: Uri?) : FitBitIntent()
}
