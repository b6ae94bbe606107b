package zalnoren.bratenia.cyritro.sleep.healthconnect.activity

import anim.ButtonAnimator
import androidx.health.connect.client.records.SleepSessionRecord
import base.BaseActivity
import cache.SleepCache as UserDataCache
import of.PrefsStore
import logging.Logger
import healthsync.HealthConnectManager
import theme.AppColors

import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.R

// 文件: TestHealthConnectActivity.kt
// 位置: sleep/healthconnect/activity/

class TestHealthConnectActivity : BaseActivity() {
    val dateFormat = SimpleDateFormat(
        d.b("",
            ""),
        Locale.getDefault()
    )

    val statusText = mutableStateOf("")
    val logText = mutableStateOf("")
    val hasPermission = mutableStateOf(false)

    // Health Connect permission request, routed to the Health Connect provider app
    val permissionLauncher = registerForActivityResult(
        PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata")
    ) { granted ->
        updatePermissionState(granted.isNotEmpty())
        refreshStatus()
    }

    override fun getLayoutResId(): Int = R.layout.activity_guide_loading

    override fun onStartCheck() {
        ButtonAnimator.animate(false, this)
    }

    override fun setContentCompose() {
        setContent {
            Surface(color = AppColors.StartBg) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp, vertical = 16.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        text = statusText.value,
                        style = MaterialTheme.typography.body2.copy(fontFamily = FontFamily.Monospace)
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = logText.value,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
        refreshStatus()
    }

    fun refreshStatus() {
        lifecycleScope.launch {
            try {
                val sdkStatus = HealthConnectManager.getSdkStatus(this@TestHealthConnectActivity)
                val isAvailable = HealthConnectManager.isSdkAvailable(this@TestHealthConnectActivity)
                val providerPkg = HealthConnectManager.getProviderPackage(this@TestHealthConnectActivity)

                val realPermission = if (isAvailable) {
                    checkAvailability()
                } else false

                if (realPermission != PrefsStore.storedAvailable) {
                    PrefsStore.storedAvailable = realPermission
                }

                // Auto-correct stored permission: if API says no, override stored value
                if (!realPermission && PrefsStore.storedPermission) {
                    PrefsStore.storedPermission = false
                }

                val text = buildString {
                    appendLine(
                        d.b("", "") +
                        describeStatus(sdkStatus) +
                        d.b("", "") + sdkStatus + ")"
                    )
                    appendLine(
                        d.b("", "") + booleanToText(isAvailable)
                    )
                    appendLine(
                        d.b("", "") +
                        booleanToText(
                            HealthConnectManager.hasReadPermission(this@TestHealthConnectActivity)
                        )
                    )
                    appendLine(
                        d.b("", "") +
                        booleanToText(
                            HealthConnectManager.hasWritePermission(this@TestHealthConnectActivity)
                        )
                    )
                    appendLine(
                        d.b("", "") +
                        (providerPkg ?: d.b("",
                            ""))
                    )
                    appendLine(
                        d.b("", "") + booleanToText(realPermission)
                    )
                    appendLine(
                        d.b("", "") +
                        booleanToText(PrefsStore.storedPermission)
                    )
                    appendLine(
                        d.b("", "") +
                        booleanToText(PrefsStore.storedAvailable)
                    )
                    appendLine(
                        d.b("", "") +
                        (
                            if (PrefsStore.lastCheckTime > 0) formatTime(PrefsStore.lastCheckTime)
                            else d.b("",
                                "")
                        )
                    )
                    append(
                        d.b("", "") +
                        countWatchSources()
                    )
                }

                statusText.value = text
            } catch (e: Exception) {
                Logger.tagged(d.b("",
                    "")).error(
                    e,
                    d.b("",
                        "")
                )
                statusText.value = d.b("",
                    "") + e.message
            }
        }
    }

    fun describeStatus(status: Int): String {
        return when (status) {
            1 ->
                d.b("",
                    "")

            2 ->
                d.b("",
                    "")

            3 ->
                d.b("",
                    "")

            else -> d.b("",
                "")
        }
    }

    fun booleanToText(value: Boolean): String {
        return if (value) d.b("",
            "") else d.b("",
            "")
    }

    fun updatePermissionState(granted: Boolean) {
        hasPermission.value = granted
    }

    fun buildSessionReport(sessions: List<SleepSessionRecord>): String {
        if (sessions.isEmpty()) {
            return d.b("",
                "")
        }

        return buildString {
            appendLine(
                d.b("", "") +
                sessions.size +
                d.b("", "")
            )

            sessions.take(5).forEachIndexed { index, session ->
                val sessionStart = session.startTime
                val sessionEnd = session.endTime
                val totalMinutes = Duration.between(sessionStart, sessionEnd).toMinutes()

                appendLine(
                    StringBuilder()
                        .append(index + 1)
                        .append(d.b("", ""))
                        .append(formatTime(sessionStart.toEpochMilli()))
                        .append(d.b("", ""))
                        .append(formatTime(sessionEnd.toEpochMilli()))
                        .append(d.b("", ""))
                        .append(totalMinutes)
                        .append(d.b("", ""))
                        .append(session.stages.size)
                        .append(d.b("",
                            ""))
                        .append(session.metadata.dataOrigin.packageName)
                        .toString()
                )

                session.stages.take(8).forEach { stage ->
                    val stageStart = stage.startTime
                    val stageEnd = stage.endTime
                    val minutes = Duration.between(stageStart, stageEnd).toMinutes()
                    appendLine(
                        StringBuilder()
                            .append(d.b("", ""))
                            .append(
                                when (stage.stage) {
                                    0 -> d.b("", "")
                                    1 -> d.b("", "")
                                    2 -> d.b("", "")
                                    3 -> d.b("", "")
                                    4 -> d.b("", "")
                                    5 -> d.b("", "")
                                    6 -> d.b("", "")
                                    7 -> d.b("", "")
                                    else -> d.b("", "") + stage.stage
                                }
                            )
                            .append(' ')
                            .append(formatTime(stageStart.toEpochMilli()))
                            .append(d.b("", ""))
                            .append(formatTime(stageEnd.toEpochMilli()))
                            .append(d.b("", ""))
                            .append(minutes)
                            .append(d.b("", ""))
                            .toString()
                    )
                }

                if (session.stages.size > 8) {
                    appendLine(
                        d.b("", "") +
                        (session.stages.size - 8) +
                        d.b("", "")
                    )
                }
            }

            if (sessions.size > 5) {
                append(
                    d.b("", "") +
                    (sessions.size - 5) +
                    d.b("", "")
                )
            }
        }
    }

    fun formatTime(epochMs: Long): String {
        return dateFormat.format(Date(epochMs))
    }

    fun logAppend(message: String) {
        val now = dateFormat.format(Date())
        val oldText = logText.value
        val newText = buildString {
            append(d.b("", ""))
            append(now)
            append(d.b("", ""))
            append(message)
            append('\n')
            if (!oldText.isBlank()) {
                append('\n')
                append(oldText)
            }
        }
        logText.value = newText
    }

    suspend fun checkAvailability(): Boolean {
        return try {
            val client = HealthConnectManager.getClient(this) ?: return false
            val hasPermission = HealthConnectManager.hasPermissions(client)
            hasPermission
        } catch (e: Exception) {
            Logger.tagged(d.b("",
                "")).error(e, d.b("",
                ""))
            false
        }
    }

    fun countWatchSources(): Int {
        return UserDataCache.sources.count { it.watch_data_source == 3 }
    }
}
