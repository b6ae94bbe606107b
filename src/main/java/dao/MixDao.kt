/*
 * Room access to the CustomMixData rows: an observed list and a one-off list, both ordered by
 * createTime, a lookup by name, the highest id, and insert, update and delete.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.data.model.CustomMixData
import kotlinx.coroutines.flow.Flow

/** The saved mixes, oldest first. */
@Dao
interface MixDao {
    @Query("SELECT * FROM CustomMixData ORDER BY createTime")
    fun getAll(): Flow<List<CustomMixData>>

    @Query("SELECT * FROM CustomMixData ORDER BY createTime")
    fun list(): List<CustomMixData>

    /**
     * When several mixes share a name, only one of them is returned; null when none has it.
     */
    @Query("SELECT * FROM CustomMixData WHERE name = :name LIMIT 1")
    fun findByName(name: String): CustomMixData?

    @Query("SELECT MAX(mixSoundId) FROM CustomMixData")
    fun maxId(): Long?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(mix: CustomMixData)

    @Update
    fun update(mix: CustomMixData)

    @Delete
    fun delete(mix: CustomMixData)
}
