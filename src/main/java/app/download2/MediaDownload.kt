package app.download2

import download.SoundServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/** Downloads the file at url into file; the result holds the file, or why it failed. */
suspend fun downloadMedia(url: String, file: File): Result<File> = withContext(Dispatchers.IO) {
    if (SoundServer.fetch(url, file)) Result.success(file)
    else Result.failure(IOException("download failed: $url"))
}
