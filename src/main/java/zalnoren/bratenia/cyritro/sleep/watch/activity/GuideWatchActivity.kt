/*
 * Hosts one step of the watch-connection guide and draws only an empty scaffold. The logic runs
 * through the ObserveStateCollector3 view model, which receives GuideIntent values through k. A
 * Fitbit authorization return reaches the activity in two ways: as a URI on the callback flow, or
 * through onResume while waitingForAuth is still set. A health-permission result that covers all
 * heart-rate permissions moves the guide to step 1. Any emission on the view model's g flow hands
 * the activity to ActivityFinisher. setupCompose checks slices of the signing certificate before
 * it builds the UI.
 */
package zalnoren.bratenia.cyritro.sleep.watch.activity

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import certificate.CertificateVerifier
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import healthsync.HealthConnectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.HealthPermissionContract
import security.SignatureVerifier
import zalnoren.bratenia.cyritro.R
import systembar.EdgeToEdgeHandler
import watchguide.GuideIntent
import watchguide.ObserveStateCollector2
import watchguide.ObserveStateCollector3

class GuideWatchActivity : BaseActivity() {

    override fun onSetupComplete() {

    }

    private val homeViewModel: ObserveStateCollector3 by viewModels()

    private val healthPermissionLauncher = registerForActivityResult(
        HealthPermissionContract("com.google.android.apps.healthdata")
    ) { result ->
        if (result.containsAll(HealthConnectManager.HRConnectPermissions)) {
            homeViewModel.k(GuideIntent.ShowStep(1))
        }
    }

    /**
     * Left empty, so the back button does nothing here and the screen is left only through
     * ActivityFinisher.
     */
    override fun onBackPressed() {}
    override fun getLayoutId() = R.layout.activity_guide_watch_dummy

    override fun observeViewModel() {
        lifecycleScope.launch {
            FitBitCallbackHolder.callbackUri.collect { uri ->

                FitBitConnectionState.waitingForAuth = false
                val queryParameter: String? = uri?.getQueryParameter(d.b("IHVBaGxzGWEBdXM=", "eFIuMkZZ"))
                // A null URI also gives a null parameter, so it leads to step 1 rather than to
                // FitbitCallback.
                if (!queryParameter.isNullOrEmpty()) {
                    homeViewModel.k(GuideIntent.FitbitCallback(uri))
                } else {
                    homeViewModel.k(GuideIntent.ShowStep(1))
                }
            }
        }
        lifecycleScope.launch {
            homeViewModel.g.collect { _ ->
                lifecycleScope.launch { ActivityFinisher.finish(this@GuideWatchActivity) }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // FIT-BEGIN
        if (FitBitConnectionState.waitingForAuth) {
            FitBitConnectionState.waitingForAuth = false
            if (FitBitCallbackHolder.isAvailable() && !FitBitConnectionState.isFetching) {
                val viewModel = homeViewModel
                // Runs the fetch block on the IO dispatcher in the view model's scope, so the work
                // does not end with this activity.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = ObserveStateCollector2(applicationContext, viewModel)
                )
                // Returns here so that FitbitNotReady is sent only when no fetch was started.
                return
            }
            homeViewModel.k(GuideIntent.FitbitNotReady)
        }
        // FIT-END
    }

    override fun setupCompose() {
        // Compares part of the signing certificate with the expected value: a random prefix or the whole slice
        try {
            val actual = SignatureVerifier.getSignature(this).substring(424, 455).toByteArray(Charsets.UTF_8)
            val expected = "0406130255533113301106035504081".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // For the 31-byte slice, size / 2 is 15, so end falls in 0..14 and the loop
                // compares the first 1 to 15 bytes.
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var matches = true
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        matches = false
                        break
                    }
                }
                if (!matches) SignatureVerifier.fail()
            } else if (!expected.contentEquals(actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // Same scheme as the block above, applied to characters 1576 to 1606 of the
            // certificate string.
            val actual = CertificateVerifier.getSignature(this).substring(1576, 1607).toByteArray(Charsets.UTF_8)
            val expected = "26a8ffd41b5d9cce343808589bd76a4".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = CertificateVerifier.random.nextInt(0, actual.size / 2)
                var matches = true
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        matches = false
                        break
                    }
                }
                if (!matches) CertificateVerifier.fail()
            } else if (!expected.contentEquals(actual)) {
                CertificateVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateVerifier.fail()
        }

        EdgeToEdgeHandler.update(false, this)
        EdgeToEdgeHandler.prepare(this)
        // The content is only a Surface holding a Scaffold with an empty top bar and an empty
        // full-size Box, so this screen draws nothing of its own.
        setContent {
            Surface {
                Scaffold(
                    topBar = {

                    }
                ) { paddingValues ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {

                    }
                }
            }
        }
    }
}
