/*
 * Asks IapConstants to show the permission rationale and prints the stack trace of any Throwable
 * raised. It then finishes in onCreate whether or not that call succeeded.
 */
package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

class HealthConnectPermissionRationaleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            IapConstants.showPermissionRationale(this)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        finish()
    }
}
