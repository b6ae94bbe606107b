/*
 * Room access to favourite tracks, as an observed list with the newest first, their ids, and
 * adding and removing by id; also to the sort settings row stored at id 1.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.data.model.AudioFavoriteData
import androidx.room.data.model.AudioSortData
import kotlinx.coroutines.flow.Flow

/** The favourite tracks (newest first) and the saved order of the tracks. */
@Dao
interface MusicDao {
    @Query("SELECT * FROM AudioFavoriteData ORDER BY createTime DESC")
    fun favorites(): Flow<List<AudioFavoriteData>>

    @Query("SELECT mixSoundId FROM AudioFavoriteData")
    fun favoriteIds(): List<Long>

    /**
     * REPLACE overwrites a row whose key collides, so adding the same favourite again does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavorite(favorite: AudioFavoriteData)

    @Query("DELETE FROM AudioFavoriteData WHERE mixSoundId = :mixSoundId")
    fun removeFavorite(mixSoundId: Long)

    /**
     * Null until a sort row with id 1 has been saved.
     */
    @Query("SELECT * FROM AudioSortData WHERE id = 1")
    fun sortData(): AudioSortData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSortData(data: AudioSortData)
}
