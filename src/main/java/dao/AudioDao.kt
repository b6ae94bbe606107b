/*
 * A Room data access interface that declares no queries or writes.
 */
package dao

import androidx.room.Dao

@Dao
interface AudioDao
