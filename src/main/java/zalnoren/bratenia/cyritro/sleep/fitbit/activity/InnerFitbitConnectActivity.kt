/*
 * Runs a connect screen and turns incoming URIs and saved progress into actions for
 * FitbitConnectViewModel. On setup, it publishes the stored step, then either checks the launch
 * intent's URI (below step 4) or jumps straight to that step. Later deep links from
 * FitBitCallbackHolder and returns to the activity send actions the same way.
 * FitBitConnectionState is shared with that outside flow: awaitingResult is cleared when a link
 * arrives or a restart consumes it, and connectState goes back to -1 on destroy.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import anim.ButtonAnimator
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.lifecycle.lifecycleScope
import androidx.room.x_2
import base.BaseActivity
import connect.FitbitConnectAction
import connect.FitbitConnectViewModel
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import extras.FloatFormatter as StringPref
import zalnoren.bratenia.cyritro.R

class InnerFitbitConnectActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_inner_fitbit_connect

    val viewModel: FitbitConnectViewModel by viewModels()
    val step: Int by StringPref(d.b("OXUAcCV0H3Bl", "EatMkfQw"), 1)

    override fun observeFlows() {
        lifecycleScope.launch {
            // collectLatest cancels unfinished handling when a newer URI arrives; clearing
            // awaitingResult first stops onRestart from also sending a default action.
            FitBitCallbackHolder.deepLinks.collectLatest { uri ->
                FitBitConnectionState.awaitingResult = false
                handleDeepLink(uri)
            }
        }

        lifecycleScope.launch {
            viewModel.g.collect(x_2(this@InnerFitbitConnectActivity, 4))
        }

    }

    override fun setupEdgeToEdge() {
        ButtonAnimator.setup(this)
    }

    fun handleDeepLink(uri: Uri?) {
        val status = uri?.getQueryParameter(d.b("IHVBaGxzGWEBdXM=", "lrFdLco1"))
        // A null uri gives a null status, so a missing link falls back to Default(1, false), as
        // does a link without that query parameter.
        if (!status.isNullOrEmpty()) {
            viewModel.handleAction(FitbitConnectAction.Deep(uri))
        } else {
            viewModel.handleAction(FitbitConnectAction.Default(1, false))
        }
    }

    override fun onNavigateBack() {
        // Back is ignored while step is 1 or 2, including the default 1.
        if (step > 2) {
            super.onNavigateBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FitBitConnectionState.connectState = -1
    }
    override fun onRestart() {
        super.onRestart()
        // Returning here with awaitingResult still set means no link arrived, so the no-status
        // default action is sent instead.
        if (FitBitConnectionState.awaitingResult) {
            FitBitConnectionState.awaitingResult = false
            viewModel.handleAction(
                FitbitConnectAction.Default(1, false)
            )
        }
    }
    override fun setupContent() {
        setContent {
            Surface {
                FitbitConnectScreen(this@InnerFitbitConnectActivity)
            }
        }
        // currentStep is set before any action is sent below.
        viewModel.currentStep = step
        if (step < 4) {
            handleDeepLink(intent?.data)
        } else {
            viewModel.handleAction(
                FitbitConnectAction.Step(
                    step
                )
            )
        }
    }
}
