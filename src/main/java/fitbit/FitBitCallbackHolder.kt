package fitbit

import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow

/** Hands the Fitbit redirect (FitBitRedictReceiverActivity) to the screen that waits for it. */
object FitBitCallbackHolder {
    /** True once a redirect has come back since the last authorization request. */
    var handled = false

    val uriFlow = MutableSharedFlow<Uri?>(extraBufferCapacity = 1)
    val deepLinks get() = uriFlow
    val redirectUris get() = uriFlow
    val callbackUri get() = uriFlow

    /** A redirect has come back (the wearable guide's name). */
    fun isAvailable(): Boolean = handled

    fun isUriEmpty(): Boolean = !handled
}
