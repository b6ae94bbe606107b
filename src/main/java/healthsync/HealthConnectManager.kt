package healthsync

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import healthconnect.HealthConnectStandIn
import java.time.Instant
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/** The app's side of Health Connect: the sleep read permission and the sleep sessions. */
object HealthConnectManager {
    val permissions = setOf(HealthPermission.getReadPermission(SleepSessionRecord::class))
    val HRConnectPermissions get() = permissions
    const val PROVIDER_PACKAGE = "com.google.android.apps.healthdata"

    /** The device's Health Connect when it is there, else the stand-in (stubs/healthconnect). */
    fun client(context: Context): HealthConnectClient =
        if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
            HealthConnectClient.getOrCreate(context)
        } else {
            HealthConnectStandIn
        }

    fun getSdkStatus(context: Context): Int = HealthConnectClient.getSdkStatus(context)

    fun isSdkAvailable(context: Context): Boolean = getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE

    /** The app that serves Health Connect, while it can be used. */
    fun getProviderPackage(context: Context): String? =
        if (isSdkAvailable(context)) PROVIDER_PACKAGE else null

    fun getClient(context: Context): HealthConnectClient? = client(context)

    suspend fun hasPermissions(client: HealthConnectClient): Boolean =
        client.permissionController.getGrantedPermissions().containsAll(permissions)

    suspend fun hasReadPermission(context: Context): Boolean = hasPermission(context)

    suspend fun hasWritePermission(context: Context): Boolean =
        HealthPermission.getWritePermission(SleepSessionRecord::class) in
            client(context).permissionController.getGrantedPermissions()

    fun getSource(): WatchSyncSource = WatchSyncPrefs.currentSource()

    suspend fun hasPermission(context: Context): Boolean =
        client(context).permissionController.getGrantedPermissions().containsAll(permissions)

    /** Reads whether the sleep permission is (still) granted and keeps it. */
    suspend fun refreshStatus(context: Context) {
        WatchSyncPrefs.permissionGranted = hasPermission(context)
    }

    /** The sleep sessions that ended after [after]. */
    suspend fun readSleep(context: Context, after: Long): List<SleepSessionRecord> =
        client(context).readRecords(
            ReadRecordsRequest(SleepSessionRecord::class, TimeRangeFilter.after(Instant.ofEpochMilli(after)))
        ).records.filter { it.endTime.toEpochMilli() > after }
}
