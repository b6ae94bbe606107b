/*
 * Each click starts a NetworkTask with a new GenderHelper on the host's activity, and runCatching
 * silently drops any exception.
 */
package app.me.profile

import android.view.View
import app.sleep.GenderHelper
import app.sync.NetworkTask

class AccountClickListener(private val account: AccountPage, private val host: AccountHost) :
    View.OnClickListener {

    override fun onClick(v: View) {
        host.runCatching {
            NetworkTask.start(activity, GenderHelper())
        }
    }
}
