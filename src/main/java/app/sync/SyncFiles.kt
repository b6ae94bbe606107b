package app.sync

import android.content.Context
import java.io.File
import storage.StorageDirs

/** The folder that the downloaded backup is unzipped into. */
fun Context.getUserDataDownloadDir(): File = StorageDirs.getUserDataDownloadDir(this)

/** A file of the sync's local files. */
fun Context.getUserDataFile(name: String): File = StorageDirs.getDataFile(this, name)

fun File.copyFile(target: File) {
    copyTo(target, true)
}

fun File.deleteDir() {
    deleteRecursively()
}
