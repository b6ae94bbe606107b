/*
 * Hosts a Compose screen for notification settings that turns user and system events into
 * NotificationSettingViewModel actions and draws its state. setUpContent first compares parts of
 * the app signature and signing certificate with fixed strings. It then sets content that collects
 * viewModel.state and sends one Refresh when the composition starts. onResume sends Refresh on
 * each later resume, because the LaunchedEffect already covers the first one. observe opens a tip
 * dialog for each value collected from viewModel.g.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.content.pm.PackageManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.framework.base.b_2
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import certcheck.CertificateChecker
import java.util.Arrays
import kotlinx.coroutines.launch
import settingbase.BaseSettingActivity
import settingvm.NotificationSettingAction
import settingvm.NotificationSettingViewModel
import security.SignatureChecker
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.vm.NotificationSettingState
import tipdialog.NotificationTipDialog
import analytics.EventTracker

class NotificationSettingActivity : BaseSettingActivity() {
    companion object {
        val TAG: String = d.b("IG5RclxpCS4FZRZtEXNFaTluHVAjUx5fAE8mSTZJKUEVSXpOUw==", "iNNMNrpj")
    }

    val viewModel by viewModels<NotificationSettingViewModel>()

    // The first onResume after creation does not trigger a refresh
    private var firstResume = true
    override fun getLayoutId(): Int {
        return R.layout.activity_notification_setting
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun setUpContent() {
        // Verify the app signature against the expected fragment
        try {
            // substring(806, 837) gives 31 characters, the same length as the expected string. If
            // the signature string is shorter than 837, substring throws and the catch treats it
            // as tampering.
            val signature = SignatureChecker.getSignature(this).substring(806, 837).toByteArray()
            val expected = "fd2023f5525a1a78dcc110850ce438e".toByteArray()
            // When the current millisecond count is even, only a random prefix is compared. With
            // 31 bytes, size / 2 is 15, so end is 0 to 14 and indexes 0 through end are checked.
            // Otherwise the whole arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureChecker.random.nextInt(0, signature.size / 2)
                for (index in 0..end) {
                    if (signature[index] != expected[index]) {
                        SignatureChecker.onTampered()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                SignatureChecker.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.onTampered()
        }
        // Verify the signing certificate against the expected fragment
        try {
            // Uses the same scheme as the signature check, applied to characters 5 to 35 of the
            // certificate string.
            val certificate = CertificateChecker.getSignature(this).substring(5, 36).toByteArray()
            val expected = "58930820371a003020102021500afdf".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = CertificateChecker.random.nextInt(0, certificate.size / 2)
                for (index in 0..end) {
                    if (certificate[index] != expected[index]) {
                        CertificateChecker.onTampered()
                    }
                }
            } else if (!Arrays.equals(expected, certificate)) {
                CertificateChecker.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateChecker.onTampered()
        }
        setContent {
            val state: NotificationSettingState = viewModel.state.collectAsState().value
            Surface(modifier = Modifier.fillMaxSize()) {
                NotificationSettingScreen(state, this@NotificationSettingActivity)
            }
            // Keyed on Unit, this runs once when the content enters composition, not on each
            // recomposition caused by a new state.
            LaunchedEffect(Unit) {
                viewModel.onAction(NotificationSettingAction.Refresh)
            }
        }
    }


    fun showDialog() {
        // The dialog is skipped once the activity is closing, because values from the flow can
        // still arrive then.
        if (isFinishing || isDestroyed) return
        val dialog: b_2 = NotificationTipDialog.newInstance()
        dialog.show(supportFragmentManager, NotificationTipDialog.TAG)

    }

    override fun onEnableClick() {
        viewModel.onAction(NotificationSettingAction.OnChangeNofity)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 20225 are handled here.
        if (requestCode == 20225) {
            // An empty grantResults, as when the request is interrupted, counts as not granted,
            // and only the first result is read.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            viewModel.onAction(NotificationSettingAction.PermissionResult(granted))
            // The event depends on the system's current notification setting, not on granted, so
            // it is logged whenever notifications end up enabled.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                EventTracker.logEvent(this, d.b("K28xaSdvQWVu", "erEEx1V9"), 4.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        viewModel.onAction(NotificationSettingAction.Refresh)
    }

    override fun observe() {
        // The collection runs in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.g.collect {
                showDialog()
            }
        }
    }
}
