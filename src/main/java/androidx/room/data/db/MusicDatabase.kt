/*
 * Room database for favorite and sort records stored in music.db, with LongListConverter applied
 * to its columns; getDatabase returns one shared instance built lazily.
 */
package androidx.room.data.db

import android.content.Context
import dao.MusicDao
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.data.model.AudioFavoriteData
import androidx.room.data.model.AudioSortData

@Database(entities = [AudioFavoriteData::class, AudioSortData::class], version = 1, exportSchema = false)
@TypeConverters(LongListConverter::class)
abstract class MusicDatabase : RoomDatabase() {

    abstract val musicDao: MusicDao

    companion object {
        @Volatile
        private var INSTANCE: MusicDatabase? = null

        fun getDatabase(context: Context): MusicDatabase {
            return INSTANCE ?: synchronized(this) {
                // Using applicationContext keeps the singleton from holding the caller's context,
                // and rechecking INSTANCE under the lock prevents a second build.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, MusicDatabase::class.java, "music.db")
                    .build().also { INSTANCE = it }
            }
        }
    }

}
