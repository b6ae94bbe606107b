/*
 * A function object called with a LinearLayout, which it ignores. It starts item's permission
 * guide with its secondaryIntent and request code -1.
 */
package app.listener2

import android.widget.LinearLayout
import guide.PermissionManager
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity

class DefaultPermissionLambda(
        private val item: PermissionManager,
        private val activity: PermissionSettingActivity) : (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout): Unit {
        item.startGuide(activity, item.secondaryIntent, -1)
    }
}
