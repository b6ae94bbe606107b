package androidx.core.app.notification.fcm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext

internal class FCMNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {


    override suspend fun doWork(): Result {
        // An empty input carries neither a dispatch type nor a payload, so it fails without
        // dispatching anything.
        if (inputData.keyValueMap.isEmpty()) {
            return Result.failure()
        }
        return try {
            val type = inputData.getString("__dispatch_type")
            // Any type other than "token", including an absent one, is handled as a data message.
            if (type == "token") {
                val token = inputData.getString("__fcm_token") ?: ""
                // An absent or empty token dispatches nothing but still returns success.
                if (token.isNotEmpty()) {
                    withContext(FCMPref.dispatcher) {
                        FCMDataHandler.onTokenDispatch(token)
                    }
                }
            } else {
                dispatchInputData()
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    suspend fun dispatchInputData() {
        // Only string values are forwarded; keys starting with "__" are skipped
        val cleanData = mutableMapOf<String, String>()
        for ((key, value) in inputData.keyValueMap) {
            if (!key.startsWith("__") && value is String) {
                cleanData[key] = value
            }
        }
        FCMDataHandler.dispatchData(applicationContext, cleanData)
    }

}
