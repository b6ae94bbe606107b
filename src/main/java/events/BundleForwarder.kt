package events

import android.os.Bundle

/** Forwards Bundles to its target. */
class BundleForwarder(val target: Target) {
    interface Target {
        fun handleBundle(bundle: Bundle)
    }
}
