package common

import android.app.Activity

/** The music list's back button: closes the list ([kind]: the caller's number). */
class RiskColorInitializer(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.finish()
}
