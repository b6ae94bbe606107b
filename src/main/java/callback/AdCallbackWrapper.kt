package callback

import app.platform.ConfigPlatform

/** Hands whether a full-screen ad was shown to the caller that asked for it. */
class AdCallbackWrapper(private val callback: (Boolean) -> Unit) : ConfigPlatform.ConfigListener {
    fun deliver(shown: Boolean) = callback(shown)
}
