package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import event.EventCenter
import extras.FloatFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.HandleAuthCallback
import zalnoren.bratenia.cyritro.sleep.healthconnect.util.WatchAuthSyncManager
import theme.AppColors
import anim.ButtonAnimator

class FitbitSyncStatusActivity : BaseActivity() {

    private val uri: Uri? by FloatFormatter(d.b("", ""), null)
    private val scene: String by FloatFormatter(d.b("", ""), d.b("", ""))

    // 0 = syncing, 1 = failed, 2 = succeeded
    private val statusState = mutableIntStateOf(0)

    companion object {
        fun start(context: Context, uri: Uri?, scene: String) {
            val intent = Intent(
                context,
                FitbitSyncStatusActivity::class.java,
            )
            intent.putExtra(d.b("", ""), uri)
            intent.putExtra(d.b("", ""), scene)
            context.startActivity(intent)
        }
    }

    override fun setupWindow() {
        ButtonAnimator.setup(this)
    }

    override fun getLayoutResId() = R.layout.activity_fitbit_sync_status
    override fun initView() {

        if (uri != null) {
            lifecycleScope.launch {
                handleCallback(this@FitbitSyncStatusActivity, uri)
            }
        } else {
            startSync()
        }

        setContent {

            Surface(
                color = AppColors.background,
            ) {

                val state = statusState.value

                FitbitSyncStatusTestContent(
                    status = state,

                    onReStartClick = {
                        startSync()
                    }
                )
            }
        }
    }

    fun startSync() {
        statusState.intValue = 0
        WatchAuthSyncManager.startAuthSync(
            this,
            WatchSyncSource.FITBIT
        ) { result ->
            lifecycleScope.launch {
                startSyncCoroutine(this@FitbitSyncStatusActivity, result)
            }
        }
    }

    private suspend fun handleCallback(
        activity: FitbitSyncStatusActivity,
        uri: Uri?
    ) {
        val callback: (WatchAuthSyncManager.SyncResult) -> Unit = { result ->
            activity.lifecycleScope.launch {
                startSyncCoroutine(activity, result)
            }
        }

        val authStatus = uri?.getQueryParameter("auth_status")

        if (!authStatus.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                HandleAuthCallback(activity, uri, callback)
            }
        } else {
            callback(
                WatchAuthSyncManager.SyncResult(
                    isSuccess = false,
                    watchSource = WatchSyncSource.FITBIT,
                    errorType = WatchAuthSyncManager.ErrorType.AUTH_FAILED,
                    errorMessage = "Invalid callback URI"
                )
            )
        }
    }

    private suspend inline fun startSyncCoroutine(
        activity: FitbitSyncStatusActivity,
        result: WatchAuthSyncManager.SyncResult
    ) {

        val status: Int

        if (result.isSuccess) {
            status = 2
        } else {
            status = 1
        }

        activity.statusState.intValue = status

        if (result.isSuccess) {
            activity.setResult(Activity.RESULT_OK)

            EventCenter.get()
                .post(d.b("", ""))

            delay(1500)

            activity.finish()
        }
    }
}
