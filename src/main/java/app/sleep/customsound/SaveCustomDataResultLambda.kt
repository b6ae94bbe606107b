/*
 * Saves the SleepRecord held in resultRef through the audioDataDao of AudioDatabaseHolder. A null
 * database skips the save, and any exception is printed rather than rethrown.
 */
package app.sleep.customsound

import database.AudioDatabaseHolder
import entity.SleepRecord
import kotlin.jvm.internal.Ref

class SaveCustomDataResultLambda(
    private val resultRef: Ref.ObjectRef<SleepRecord>
) {
    fun invoke() {
        val audioData = resultRef.element
        try {
            val database = AudioDatabaseHolder.database
            if (database != null) {
                database.audioDataDao.save(audioData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
