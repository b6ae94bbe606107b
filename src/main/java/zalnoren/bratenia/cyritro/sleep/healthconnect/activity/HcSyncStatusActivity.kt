/*
 * Shows a sync status screen driven by a status of 0, 1 or 2. The status is either taken from the
 * launching intent or produced by a Health Connect sync that the activity starts itself.
 * statusState is a Compose int state read inside setContent, so writing to it recomposes
 * SyncStatusContent. launch starts the screen from WatchDebugActivity with a preset status.
 */
package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import anim.ButtonAnimator
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager
import zalnoren.bratenia.cyritro.sleep.me.activity.WatchDebugActivity

class HcSyncStatusActivity : BaseActivity() {

    private val statusState = mutableIntStateOf(0)

    override fun getLayoutId(): Int = R.layout.activity_guide_loading

    override fun navigateBack() {
        ButtonAnimator.animateBack(this)
    }

    override fun setupContent() {
        val status = intent.getIntExtra(EXTRA_STATUS, -1)
        // Only 0 to 2 are accepted. The -1 default, or any other value, leads to a fresh sync.
        if (status in 0..2) {
            statusState.intValue = status
        } else {
            // No valid status passed in: start a Health Connect sync
            statusState.intValue = 0
            WatchAuthSyncManager.requestSync(this, WatchSyncSource.SAMSUNG_HEALTH_CONNECT) { s, d ->
                runOnUiThread { statusState.intValue = if (d > 0) 1 else 2 }
            }
        }

        setContent {
            Surface(color = Color.Transparent) {
                SyncStatusContent(
                    status = statusState.intValue,
                    onClose = { super.finish() }
                )
            }
        }
    }

    companion object {
        val EXTRA_STATUS = d.b("", "")

        fun launch(activity: WatchDebugActivity, status: Int) {
            activity.startActivity(Intent(activity, HcSyncStatusActivity::class.java).apply {
                putExtra(d.b("", ""), status)
            })
        }
    }
}
