package storage

import android.content.Context
import files.FileUtils

/** The downloaded sound files; a sound the app ships is copied out of its assets. */
object SoundFileHelper {
    fun isFileExists(context: Context, name: String): Boolean = FileUtils.getSoundFile(name).exists()

    fun prepareFile(context: Context, name: String) {
        val file = FileUtils.getSoundFile(name)
        if (!file.exists()) context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
