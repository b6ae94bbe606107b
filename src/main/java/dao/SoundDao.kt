/*
 * Declares a Room data access interface that holds no query methods.
 */
package dao

import androidx.room.Dao

@Dao
interface SoundDao
