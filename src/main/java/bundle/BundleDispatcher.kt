package bundle

import android.os.Bundle

/** Hands a Bundle on to its receiver. */
interface BundleDispatcher {
    fun dispatchBundle(bundle: Bundle)
}
