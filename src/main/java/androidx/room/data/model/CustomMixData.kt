/*
 * Room entity for a named custom mix, with its sounds packed into the single soundList string.
 */
package androidx.room.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * mixSoundId has no default, so every caller must supply the key.
 */
@Entity
data class CustomMixData(
    @PrimaryKey val mixSoundId: Long,
    val name: String = "",
    val soundList: String = "",
    val typeKey: String = "",
    val soundType: Int = 0,
    val isCustomType: Boolean = true,
    val createTime: Long = System.currentTimeMillis(),
    val lockState: Int = 0
) : Serializable
