/*
 * An immutable, serializable record of one sleep log section, holding identifiers, start and end
 * times, stage durations, chart data kept as strings, mood and notes, display flags and spare
 * typed slots; since every property is a val, changes are made with the generated copy().
 */
package androidx.room.data.model

import java.io.Serializable

/**
 * Only logId, sectionId, sectionDate, markStatus and sectionEndDate lack defaults, and because
 * defaulted updateId sits before sectionEndDate, a call such as FitBitSleepData(1, 2, start, 0,
 * sectionEndDate = end) must name it. Java serialization works only when the list given as
 * sleepNotes is itself serializable.
 */
data class FitBitSleepData(
    val logId: Long,
    val sectionId: Long,
    val sectionDate: Long,
    val markStatus: Long,
    val updateId: Long = 0,
    val sectionEndDate: Long,
    val snoreAndApneaData: String = "",
    val endSampleId: Long = 0,
    val sleepDataType: Int = 0,
    val chartType: Int =0,
    val watchSleepData: String = "",
    val sleepMood: Int = -1,
    val dullFallSleep: Int = 0,
    val sleepNotes: List<String> = emptyList(),
    val sleeSegments: String = "",
    val fractionScore: Float = 0f,
    val asleepAfterLength: Int = 0,
    val barChartItemStageArray: String = "",
    val barChartItemDataArray: String = "",
    val lightLength: Int = 0,
    val deepLength: Int = 0,
    val awakeLength: Int = 0,
    val remLength: Int = 0,
    val watchDataSource: Int = 2,
    val baseDb: Float = 0f,
    val sleepGoal: Long = 0,
    val showTrip: Boolean = false,
    val dataType: Int = 0,
    val minDeep: Float = 0f,
    val maxAwake: Float = 0f,
    val sleepNotesUpdateTime: Long = 0,
    val sleepMoodUpdateTime: Long = 0,
    val isDelete: Boolean = false,
    val interUptMarker: Int = 0,
    val weatherType: Int = 0,
    val hidePermissionMarker: Boolean = false,
    val remoteNotAudioMarker: Boolean = false,
    val clickDoneHideCardMarker: Boolean = false,
    val boolean1: Boolean = false,
    val boolean2: Boolean = false,
    val boolean3: Boolean = false,
    val float1: Float = 0f,
    val float2: Float = 0f,
    val float3: Float = 0f,
    val backupDouble1: Double = 0.0,
    val backupDouble2: Double = 0.0,
    val int1: Int = 0,
    val int2: Int = 0,
    val int3: Int = 0,
    val other: String = "",
    val temp1: String = "",
    val temp2: String = "",
    val temp3: String = "",
    val long1: Long = 0,
    val long2: Long = 0,
    val long3: Long = 0
) : Serializable
