/*
 * Closes a screen or the login dialog on click. An activity is finished at once, while a dialog is
 * dismissed 120 ms later by a runnable posted to the main looper.
 */
package app.me.profile

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

class CloseClickListener(val dialog: LoginDialog?) : View.OnClickListener {
    private var activity: Activity? = null

    /** A screen's back arrow ([kind]: the caller's number): the screen closes. */
    constructor(activity: Activity, kind: Int) : this(null) {
        this.activity = activity
    }

    override fun onClick(v: View?) {
        activity?.let { it.finish(); return }
        val handler = Handler(Looper.getMainLooper())
        // Only the activity-less path reaches here, and it needs a non-null dialog or the !!
        // throws.
        handler.postDelayed(DelayedDialogAction(dialog!!, 0), 120)
    }

}
