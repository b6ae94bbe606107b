/*
 * Runs the connect step of the guide. It checks part of the app's signing certificate, then shows
 * a Compose screen whose step taps go to handleStep. It sends view-model intents from those taps,
 * from callback URIs and from returning to the app. Callback URIs come through
 * FitBitCallbackHolder.uriFlow into UriCollector. FitBitConnectionState flags, also changed by
 * that collector, tell onResume whether the user has just come back from the web page.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.room.w_2
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.ToastContent
import network.BaseNetworkActivity
import org.jetbrains.anko.startActivity
import screen.ScreenAdapter
import security.SignatureVerifier
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.GuideLoadingActivity
import toast.ToastManager
import viewmodel.FitBitIntent
import viewmodel.FitBitViewModel

class GuideFitBitConnectActivity : BaseNetworkActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_empty

    /**
     * Created on first access from this activity's store through the three Connect producers, so
     * setupCompose, observe, onResume and handleStep all work on the same instance.
     */
    val viewModel: FitBitViewModel by ViewModelLazy(
        FitBitViewModel::class,
        ConnectViewModelStoreProducer(this),
        ConnectProviderFactoryProducer(this),
        ConnectCreationExtrasProducer(null, this),
    )

    override fun setupCompose() {
        ScreenAdapter.adapt(this)
        // Compare a fragment of the signing certificate with the expected value
        try {
            // Takes characters 561 up to but not including 592, which gives 31 characters, the
            // same length as the expected string; a shorter signature throws, and the catch below
            // turns that into a failure.
            val signature = SignatureVerifier.getSignature(this).substring(561, 592)
            val charset = Charsets.UTF_8
            val bytes = signature.toByteArray(charset)
            val expected = "0496e632e3110300e060355040b1307".toByteArray(charset)
            // Chooses the check by whether the current millisecond count is even: a random-length
            // prefix compare or a full array compare.
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, bytes.size / 2 is 15, so end is 0 to 14 and indices 0 through end
                // (1 to 15 bytes) are compared.
                val end = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // Getting past end means every compared byte matched, which sets 134217728,
                    // equal to 0x8000000.
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // The xor is zero only for the all-matching value; a mismatch leaves 16, which
                // gives a nonzero result and calls fail.
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception in the check, such as an out-of-range substring, is also treated as a
            // failed check.
            SignatureVerifier.fail()
        }

        setContent {
            Surface {
                GuideFitBitConnectActivityScreen(
                    viewModel = viewModel,
                    sendIntent = { handleStep(this, it) },
                )
            }
        }
    }

    override fun observe() {
        // Collect callback uri
        lifecycleScope.launch {
            // UriCollector turns each URI from the shared holder into a Reset or HandleCallback
            // intent while the lifecycle scope is active.
            FitBitCallbackHolder.uriFlow.collect(UriCollector(this@GuideFitBitConnectActivity))
        }

        // Collect view model flow
        lifecycleScope.launch {
            // Needs its own coroutine because collect suspends for as long as the flow runs, so
            // code after the first collect would not be reached.
            viewModel.g.collect(w_2(this@GuideFitBitConnectActivity, 1))
        }
    }

    override fun setupWindow() {
    }

    override fun onResume() {
        super.onResume()
        // Acts only right after a return from the web page; the flag is cleared first so a later
        // resume does nothing.
        if (FitBitConnectionState.isVisitWebPage) {
            FitBitConnectionState.isVisitWebPage = false
            // With no stored callback URI and collection not allowed, the view model checks the
            // callback on the IO dispatcher and the Reset below is skipped; in every other case
            // the state is reset.
            if (FitBitCallbackHolder.isUriEmpty() && !FitBitConnectionState.canCollectUri) {
                val viewModel = viewModel
                val applicationContext = applicationContext
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.verifyCallbackUri(applicationContext)
                }
                return
            }
            viewModel.k(FitBitIntent.Reset)
        }
    }

    override fun onReconnect() {
        // Forwards the base class's reconnect callback to the view model as a Reconnect intent.
        viewModel.k(FitBitIntent.Reconnect)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun handleStep(activity: GuideFitBitConnectActivity, stepIndex: Int) {
            when (stepIndex) {
                // Step1
                DEFAULT_INDEX -> {
                    val string = activity.getString(2132018894)
                    ToastManager.show(ToastManager.Factory.create(activity, ToastContent(string, false)))
                    activity.viewModel.k(FitBitIntent.Reset)
                }
                // Step2
                1 -> {
                    // Sets the retry counter back to zero (DEFAULT_INDEX) before a new
                    // authorization attempt.
                    FitBitConnectionState.retryTimes = DEFAULT_INDEX
                    val viewModel = activity.viewModel
                    // Launched in the view model's scope, so the request is tied to the view
                    // model's lifetime rather than to this click.
                    viewModel.viewModelScope.launch {
                        viewModel.requestAuthorization(activity)
                    }
                }
                // Step3
                2 -> {
                    activity.viewModel.k(FitBitIntent.Reset)
                    activity.startActivity<GuideLoadingActivity>()
                    activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_no_anim)
                }
                else -> {
                    // do nothing.
                }
            }
        }
    }
}
