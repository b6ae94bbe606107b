/*
 * Room entity holding, for each audio category, two ordered lists of Long ids (a sort list and a
 * play-sort list) plus creation and update timestamps; it is Serializable so a whole instance can
 * be passed around.
 */
package androidx.room.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Because id defaults to 1, instances built without an id all address the same row; copy() keeps
 * the old updateTime unless a new value is passed.
 */
@Entity
data class AudioSortData(
    @PrimaryKey val id: Long = 1,
    val musicSortIds: List<Long> = emptyList(),
    val musicPlaySortIds: List<Long> = emptyList(),
    val storySortIds: List<Long> = emptyList(),
    val storyPlaySortIds: List<Long> = emptyList(),
    val meditationSortIds: List<Long> = emptyList(),
    val meditationPlaySortIds: List<Long> = emptyList(),
    val audioType4SortIds: List<Long> = emptyList(),
    val audioType4PlaySortIds: List<Long> = emptyList(),
    val audioType5SortIds: List<Long> = emptyList(),
    val audioType5PlaySortIds: List<Long> = emptyList(),
    val audioType6SortIds: List<Long> = emptyList(),
    val audioType6PlaySortIds: List<Long> = emptyList(),
    val audioType7SortIds: List<Long> = emptyList(),
    val audioType7PlaySortIds: List<Long> = emptyList(),
    val audioType8SortIds: List<Long> = emptyList(),
    val audioType8PlaySortIds: List<Long> = emptyList(),
    val createTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis()
) : Serializable
