/*
 * Reports whether the keyguard is showing, asking KeyguardManager again on each call.
 */
package zalnoren.bratenia.cyritro.sleep.util

import android.app.KeyguardManager
import android.content.Context

object DeviceStateManager {
    /** True while the keyguard is up. */
    fun deviceScreenIsLocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
