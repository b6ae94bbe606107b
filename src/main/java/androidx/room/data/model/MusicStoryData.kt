/*
 * Holds one music story entry as an immutable value that Java serialization can carry, and every
 * field except mixsoundId has a default, so an entry can be built from an id alone.
 */
package androidx.room.data.model

import java.io.Serializable

/**
 * Equality and copy cover all constructor fields, so two entries with the same mixsoundId but
 * different volume are unequal.
 */
data class MusicStoryData(
    val mixsoundId: Long,      //   mixsound 的id
    val sort: Int = 0,
    val musicListSort: Int = 0,
    val name: String = "",
    val lockstate: Int = 0,
    val volume: Int = 100,
    val fileName: String = "",
    val isFavorite: Boolean = false,
    val favoriteUpdateTime: Long = 0,
    val isNew: Boolean = true,
    val durationSeconds: Long = 0,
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
    val temp4: String = "",
    val temp5: String = "",
    val long1: Long = 0L,
    val long2: Long = 0L,
    val long3: Long = 0L,
) : Serializable
