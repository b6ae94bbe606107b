package androidx.room.data.db

import dao.MusicDao
import androidx.room.RoomDatabase

abstract class MusicDatabase : RoomDatabase() {

    abstract val musicDao: MusicDao

    companion object {
        /**
         * Volatile so a write to INSTANCE is seen by all threads.
         */
        @Volatile
        private var INSTANCE: MusicDatabase? = null
    }

}
