package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import android.content.Context
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.lifecycleScope

import base.BaseComposeActivity
import extras.FloatFormatter as StringPref
import fitbit.FitbitAccountPrefs
import fitbit.FitBitConnectionState
import healthsync.HealthConnectManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import permission.SourceResultCallback
import prefs.PrefsStore_

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.dialog.HealthConnectGuideDialog

class WatchSourcePickerActivity : BaseComposeActivity() {

  companion object {

    fun start(context: Context, sessionTag: String?) {
      context.startActivity(
        Intent(context, WatchSourcePickerActivity::class.java)
          .putExtra(d.b("", ""), sessionTag)
      )
    }

    private fun isAvailable(source: WatchSyncSource): Boolean =
      when (source) {
        WatchSyncSource.FITBIT -> FitbitAccountPrefs.token.isNotEmpty()
        WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> PrefsStore_.isHealthConnectLinked()
        WatchSyncSource.NONE -> false
      }
  }

  private var job: Job? = null

  /**
   * 启动页面时通过 Intent 传入的标识，会传递给引导弹窗。
   */
  private val sessionTag: String
    by StringPref(
      d.b("", ""),
      d.b("", "")
    )

  /**
   * 当前已保存的手表同步源。
   */
  val currentSource = mutableStateOf(HealthConnectManager.getSource())


  val permissionLauncher: ActivityResultLauncher<Set<String>> = registerForActivityResult(
    PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata"),
    SourceResultCallback(this)
  )

  /**
   * 发起对话框请求。
   */
  fun showGuide(type: HealthConnectGuideDialog.GuideType) {
    setGuideSource(null)
    HealthConnectGuideDialog.newInstance(type, sessionTag).showDialog(supportFragmentManager)
  }

  /**
   * 当前已保存且可用的同步源；为 NONE 或不可用时为 null。
   */
  val selectedSource = mutableStateOf(
    HealthConnectManager.getSource().takeIf { it != WatchSyncSource.NONE && isAvailable(it) }
  )

  /**
   * 当前需要跳转引导页的数据来源。
   */
  val guideSource = mutableStateOf<WatchSyncSource?>(null)

  fun setGuideSource(v: WatchSyncSource?) {
    guideSource.value = v
  }

  /**
   * 取消上一次的 Health Connect 任务并重新启动，同时重置 Fitbit 连接状态后刷新 Fitbit。
   */
  private fun reload() {
    job?.cancel()

    job =
      lifecycleScope.launch {
        HealthConnectManager.refreshStatus(this@WatchSourcePickerActivity)
      }

    FitBitConnectionState.syncState = 0

    lifecycleScope.launch {
      FitBitConnectionState.refresh(this@WatchSourcePickerActivity)
    }
  }

  override fun onResume() {
    super.onResume()

    // 初始化当前同步源状态（根据已保存的偏好）
    currentSource.value = HealthConnectManager.getSource()
    selectedSource.value = currentSource.value.takeIf { it != WatchSyncSource.NONE && isAvailable(it) }
  }

  override fun contentLayoutId() = R.layout.activity_compose

  override fun setupContent() {
    setContent {
      Surface(color = x.a_2.m) {
        WatchSourcePickerScreen(this@WatchSourcePickerActivity)
      }
      LaunchedEffect(Unit) {
        reload()
      }
    }
  }
}
