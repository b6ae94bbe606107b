/*
 * Abstract Room database exposing a SleepDataCallback as workoutDao, with a volatile INSTANCE
 * slot.
 */
package androidx.room.data.db

import dao.SleepDataCallback
import androidx.room.RoomDatabase

abstract class WorkoutDatabase : RoomDatabase() {

    abstract val workoutDao: SleepDataCallback

    companion object {
        @Volatile
        private var INSTANCE: WorkoutDatabase? = null
    }

}
