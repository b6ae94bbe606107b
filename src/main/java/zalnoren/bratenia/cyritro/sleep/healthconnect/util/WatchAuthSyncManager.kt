package zalnoren.bratenia.cyritro.sleep.healthconnect.util

import android.content.Context
import android.net.Uri
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.room.data.model.FitBitSleepData
import com.fitbit.api.FitbitServer
import database.DbHolder
import entity.SleepRecord2
import fitbit.FitbitAccountPrefs
import healthsync.HealthConnectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource

/**
 * Imports the nights of a watch (Fitbit's sleep log or Health Connect's sleep sessions) as the
 * app's own nights: each becomes a FitBitSleepData and then a closed row of USER_SLEEP_DATA.
 */
object WatchAuthSyncManager {
    /** Stage codes of the app's nights (UserDataSource.stageArray). */
    const val AWAKE = 0
    const val LIGHT = 1
    const val DEEP = 2
    const val REM = 3
    private const val SLOT = 10 * 60_000L
    private const val WEEK = 7 * 24 * 3_600_000L

    enum class ErrorType { AUTH_FAILED, NO_PERMISSION, SYNC_FAILED }

    data class SyncResult(
        val isSuccess: Boolean,
        val watchSource: WatchSyncSource,
        val errorType: ErrorType? = null,
        val errorMessage: String? = null,
        val count: Int = 0,
    )

    /** The Fitbit host that the app talks to (the stand-in, here). */
    var fitbitHost = FitbitServer.HOST

    /** One stretch of a night in one stage. */
    class Segment(val stage: Int, val start: Long, val end: Long)

    fun redirectUri(context: Context) = context.packageName + "://fitbit"

    /** The Fitbit page that asks the user to share the sleep log; [state] is the asking screen's step. */
    fun authorizeUrl(context: Context, state: Int): Uri =
        FitbitServer.authorizeUrl(fitbitHost, redirectUri(context), state)

    /** Trades the redirect's code for a token; false when the user refused or the server failed. */
    fun linkFitbit(uri: Uri?): Boolean {
        if (uri?.getQueryParameter("auth_status") != "success") return false
        val token = FitbitServer.exchangeCode(uri.getQueryParameter("code") ?: "") ?: return false
        FitbitAccountPrefs.token = token
        WatchSyncPrefs.setSource(WatchSyncSource.FITBIT)
        return true
    }

    /** Imports the source's nights in the background and answers on the main thread. */
    fun startAuthSync(context: Context, source: WatchSyncSource, callback: (SyncResult) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { callback(sync(context, source)) }
    }

    /** The same import, answered as (nights imported, failures). */
    fun requestSync(context: Context, source: WatchSyncSource, callback: (Int, Int) -> Unit) =
        startAuthSync(context, source) { callback(it.count, if (it.isSuccess) 0 else 1) }

    suspend fun sync(context: Context, source: WatchSyncSource): SyncResult {
        val after = System.currentTimeMillis() - WEEK
        val nights: List<FitBitSleepData> = when (source) {
            WatchSyncSource.FITBIT -> {
                val token = FitbitAccountPrefs.token
                if (token.isEmpty()) return SyncResult(false, source, ErrorType.AUTH_FAILED)
                val logs = FitbitServer.sleepLogs(token, after)
                    ?: return SyncResult(false, source, ErrorType.SYNC_FAILED)
                logs.map { log ->
                    toSleepData(log.logId, log.startTime, log.endTime, source,
                        log.levels.map { Segment(fitbitStage(it.level), it.startTime, it.startTime + it.seconds * 1000L) })
                }
            }
            WatchSyncSource.SAMSUNG_HEALTH_CONNECT -> {
                if (!HealthConnectManager.hasPermission(context)) return SyncResult(false, source, ErrorType.NO_PERMISSION)
                HealthConnectManager.readSleep(context, after).map { session ->
                    val start = session.startTime.toEpochMilli()
                    toSleepData(start, start, session.endTime.toEpochMilli(), source,
                        session.stages.mapNotNull { s ->
                            healthConnectStage(s.stage)?.let { Segment(it, s.startTime.toEpochMilli(), s.endTime.toEpochMilli()) }
                        })
                }
            }
            WatchSyncSource.NONE -> return SyncResult(false, source, ErrorType.AUTH_FAILED)
        }
        val dao = DbHolder.session?.sleepDataDao ?: return SyncResult(false, source, ErrorType.SYNC_FAILED)
        nights.forEach { dao.insertOrReplace(toRecord(it)) }
        WatchSyncPrefs.lastSyncTime = System.currentTimeMillis()
        WatchSyncPrefs.lastSyncCount = nights.size
        return SyncResult(true, source, count = nights.size)
    }

    /** Fitbit's levels: "stages" nights (wake, light, deep, rem) and "classic" ones (awake, restless, asleep). */
    fun fitbitStage(level: String): Int = when (level) {
        "light", "asleep" -> LIGHT
        "deep" -> DEEP
        "rem" -> REM
        else -> AWAKE
    }

    /** Health Connect's stages; an unknown stage is left out. */
    fun healthConnectStage(stage: Int): Int? = when (stage) {
        SleepSessionRecord.STAGE_TYPE_LIGHT, SleepSessionRecord.STAGE_TYPE_SLEEPING -> LIGHT
        SleepSessionRecord.STAGE_TYPE_DEEP -> DEEP
        SleepSessionRecord.STAGE_TYPE_REM -> REM
        SleepSessionRecord.STAGE_TYPE_AWAKE, SleepSessionRecord.STAGE_TYPE_AWAKE_IN_BED,
        SleepSessionRecord.STAGE_TYPE_OUT_OF_BED -> AWAKE
        else -> null
    }

    /**
     * A watch night as the app keeps it: its minutes in each stage, the minutes until the first
     * sleep stage, and one stage per ten minutes of the night (the stage that fills most of it).
     */
    fun toSleepData(logId: Long, start: Long, end: Long, source: WatchSyncSource, segments: List<Segment>): FitBitSleepData {
        val minutes = IntArray(4)
        segments.forEach { minutes[it.stage] += ((it.end - it.start) / 60_000L).toInt() }
        val firstSleep = segments.filter { it.stage != AWAKE }.minOfOrNull { it.start } ?: end
        val stages = (start until end step SLOT).map { slot ->
            val slotEnd = minOf(slot + SLOT, end)
            (AWAKE..REM).maxByOrNull { stage ->
                segments.filter { it.stage == stage }.sumOf { maxOf(0L, minOf(it.end, slotEnd) - maxOf(it.start, slot)) }
            } ?: AWAKE
        }
        return FitBitSleepData(
            logId = logId,
            sectionId = start,
            sectionDate = start,
            markStatus = 0,
            sectionEndDate = end,
            sleepDataType = 1,
            dullFallSleep = ((end - start) / 60_000L).toInt(),
            asleepAfterLength = ((firstSleep - start) / 60_000L).toInt(),
            barChartItemStageArray = stages.joinToString(","),
            awakeLength = minutes[AWAKE],
            lightLength = minutes[LIGHT],
            deepLength = minutes[DEEP],
            remLength = minutes[REM],
            watchDataSource = source.ordinal,
        )
    }

    /** The row of USER_SLEEP_DATA that stands for an imported night; closed, so the lists show it. */
    fun toRecord(data: FitBitSleepData): SleepRecord2 = SleepRecord2().apply {
        id = data.sectionId
        sectionDate = data.sectionDate
        sectionEndDate = data.sectionEndDate
        markStatus = data.markStatus.toInt()
        sleepMood = data.sleepMood
        dullFallSleep = data.dullFallSleep
        asleepAfterLength = data.asleepAfterLength
        barChartItemStageArray = data.barChartItemStageArray
        barChartItemDataArray = data.barChartItemDataArray
        lightLength = data.lightLength
        deepLength = data.deepLength
        awakeLength = data.awakeLength
        remLength = data.remLength
        sleepNotes = data.sleepNotes
    }
}

/** Links the Fitbit account from the redirect [uri], then imports its nights; answers either way. */
fun HandleAuthCallback(context: Context, uri: Uri?, callback: (WatchAuthSyncManager.SyncResult) -> Unit) {
    if (!WatchAuthSyncManager.linkFitbit(uri)) {
        callback(WatchAuthSyncManager.SyncResult(false, WatchSyncSource.FITBIT, WatchAuthSyncManager.ErrorType.AUTH_FAILED))
        return
    }
    callback(runBlocking { WatchAuthSyncManager.sync(context, WatchSyncSource.FITBIT) })
}
