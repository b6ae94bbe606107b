/*
 * Holds one snapshot of audio playback state: play, prepare, stop, seek and completion flags,
 * progress, duration, positions and the current audio file data.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import recording.AudioFileData as UserAudioFileData
import java.io.Serializable

/**
 * Position, record type and child indices default to -1; every field is val, so a changed state
 * needs copy().
 */
data class RecordPlayState(
    val isPlaying: Boolean = false,
    val fileName: String = "",
    val progress: Int = 0,
    val isComplete: Boolean = false,
    val prepared: Boolean = false,
    val position: Int = -1,
    val isStopState: Boolean = false,
    val isSeek: Boolean = true,
    val duration: Int = 0,
    val userAudioFileData: UserAudioFileData = UserAudioFileData(),
    val recordType: Int = -1,
    val lastPosition: Int = 0,
    val childIndex: Int = -1,
    val lastChildIndex: Int = -1,
    val isNeedRefreshLastPos: Boolean = false

) : Serializable
