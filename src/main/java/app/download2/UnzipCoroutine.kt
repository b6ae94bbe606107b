/*
 * Extracts a downloaded archive into a data directory next to it, one archive at a time, and
 * resumes the waiting download call with the outcome.
 */
package app.download2

import androidx.core.net.downloader.exception.UnZipException
import app.action.ActionRecord
import app.alarm.ContentUtils
import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import result.DownloadResult
import java.io.File
import kotlin.coroutines.Continuation

class UnzipCoroutine(private val task: DownloadTask, private val continuation: Continuation<DownloadResult>, private val info: ActionRecord) {
    suspend fun unzip(scope: CoroutineScope) {
        val zipFile = task.file!!
        // For example, /cache/x/a.zip is extracted into /cache/x/data.
        val unzipDir = "${task.parentFile.absolutePath}/data"
        try {
            // Only one archive is extracted at a time
            DownloadStarter.ioScope.withLock {
                // The copy is launched in the given scope, and join waits for it while the lock is
                // held.
                val coroutine = ContentUtils.copyFileAsync(scope, zipFile, unzipDir, info)
                coroutine.join()
            }
            continuation.resumeWith(Result.success(DownloadResult(task)))
        } catch (e: UnZipException) {
            e.printStackTrace()
            File(unzipDir).deleteRecursively()
            zipFile.delete()
            continuation.resumeWith(Result.success(DownloadResult(false, task, e)))
        }
    }
}
