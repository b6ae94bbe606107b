package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.material.Surface

import base.BaseComposeActivity

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

class WatchSyncFaqActivity : BaseComposeActivity() {

  companion object {
    val extraKey = d.b("", "")
  }

  override fun isFullScreen(): Boolean {
    return false
  }

  override fun contentLayoutId() = R.layout.activity_compose

  override fun setupContent() {
    val src = intent.getIntExtra(extraKey, -1)
    setContent {
      Surface(color = x.a_2.m) {
        WatchSyncFaqScreen(
          source = WatchSyncSource.entries.getOrElse(src) { WatchSyncSource.NONE },
          onBack = { this@WatchSyncFaqActivity.finish() },
        )
      }
    }
  }
}
