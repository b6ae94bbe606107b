package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import android.os.Bundle
import androidx.appcompat.app.g_2
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

class HealthConnectPermissionRationaleActivity : g_2() {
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
