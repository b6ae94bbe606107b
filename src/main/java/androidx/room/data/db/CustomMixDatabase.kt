/*
 * Room database for the CustomMixData table in the file custom_mix.db, exposing three DAOs through
 * one process-wide instance that getDatabase builds on first use.
 */
package androidx.room.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.data.model.CustomMixData
import androidx.room.RoomDatabase
import dao.AudioDao
import dao.MixDao
import dao.SoundDao
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

@Database(entities = [CustomMixData::class], version = 1, exportSchema = false)
abstract class CustomMixDatabase : RoomDatabase() {

    abstract val audioDao: AudioDao
    abstract val mixDao: MixDao
    abstract val soundDao: SoundDao

    companion object {

        @Volatile
        private var INSTANCE: CustomMixDatabase? = null

        fun getDatabase(application: SleepApplication): CustomMixDatabase {
            // The unlocked read serves calls after the first, while the second INSTANCE check
            // inside the lock stops two racing threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    application.applicationContext,
                    CustomMixDatabase::class.java,
                    "custom_mix.db"
                ).build()
                INSTANCE = instance
                instance
            }
        }

    }

}
