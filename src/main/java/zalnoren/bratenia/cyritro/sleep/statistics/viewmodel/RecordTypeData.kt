/*
 * Serializable group of audio records under one record type and section id.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.viewmodel

import recording.AudioFileData as UserAudioFileData
import java.io.Serializable

/**
 * Only the last three fields are var and may change in place.
 */
data class RecordTypeData(
    val recordList: List<UserAudioFileData>,
    val recordType: Int,
    val isShowLocked: Boolean,
    val isExpand: Int = 0,
    val isLock: Boolean = false,
    var isAnimItemFileName: String = "",
    var clickExpandIcon: Boolean = false,
    var sectionId: Long
) : Serializable
