package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.lifecycleScope

import base.BaseComposeActivity
import callback.HealthConnectResultCallback
import fitbit.FitBitCallbackHolder
import fitbit.FitBitConnectionState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.WatchSyncSettingsAction
import viewmodel.WatchSyncSettingsViewModel

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.vm.WatchSyncSettingsState

class WatchSyncSettingsActivity : BaseComposeActivity() {

  companion object {
    val extraKey = d.b("", "")

    fun start(context: Context) {
      val intent = Intent(context, WatchSyncSettingsActivity::class.java)
      intent.putExtra(d.b("", ""), false)
      context.startActivity(intent)
    }
  }

  private val viewModel by viewModels<WatchSyncSettingsViewModel>()

  /**
   * Health Connect permission request.
   */
  private val permissionLauncher = registerForActivityResult(
    PermissionController.createRequestPermissionResultContract(
      "com.google.android.apps.healthdata",
    ),
    HealthConnectResultCallback(this),
  )

  override fun observe() {
    lifecycleScope.launch {
      FitBitCallbackHolder.redirectUris.collectLatest { uri ->
        FitBitConnectionState.isAuthorizing = false
        vm().dispatch(WatchSyncSettingsAction.HandleFitbitRedirect(uri))
      }
    }

    lifecycleScope.launch {
      vm().g.collect { permissions ->
        permissionLauncher.launch(permissions)
      }
    }
  }

  override fun isFullScreen(): Boolean {
    return false
  }

  private fun vm(): WatchSyncSettingsViewModel {
    return viewModel
  }

  override fun onResume() {
    super.onResume()

    vm().dispatch(
      WatchSyncSettingsAction.SetFold(intent.getBooleanExtra(extraKey, false)),
    )
  }

  override fun contentLayoutId() = R.layout.activity_compose

  /**
   * 设置用于显示健康同步设置的 Compose 内容，界面随 ViewModel 的状态更新。
   */
  override fun setupContent() {
    val a = this@WatchSyncSettingsActivity
    setContent {
      val uiState: WatchSyncSettingsState by vm().state.collectAsState()
      Surface(color = x.a_2.m) {
        SettingsContent(
          modifier = Modifier,
          activity = a,
          uiState = uiState,
        )
      }
    }
  }
}
