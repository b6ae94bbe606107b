/*
 * Starts a download of backupUrl when subscribed, reporting through a BackupDownloadListener tied
 * to the emitter and keeping fbUrl for it.
 */
package app.download

import android.net.Uri
import observable.DownloadObservable
import source.SubscribeHandler
import taskmanager.DownloadHelper
import taskmanager.TaskRegistry
import java.io.File

class DownloadTaskStarter(
    val index: Int,
    val downloader: ServerDownloader,
    val downloadFile: File,
    val backupUrl: String,
    val fbUrl: String,
    val fileName: String,
    val from: String
) : SubscribeHandler {

    override fun subscribe(emitter: DownloadObservable.Emitter) {
        // Writes into the parent directory of downloadFile, and parentFile!! throws when there is
        // none. The name comes from j_2.a, where UrlDownloadStarter uses j_2.b.
        val backupTask = com.liulishuo.okdownload.a_2(
            backupUrl,
            Uri.fromFile(downloadFile.parentFile!!),
            index,
            4096,
            16384,
            65536,
            2000,
            true,
            3000,
            androidx.fragment.app.j_2.a(downloadFile).name,
            true,
            null
        )
        val backupListener = BackupDownloadListener(fbUrl, fileName, from, backupUrl, emitter)
        val helperObj = downloader.helper.value as DownloadHelper
        // Under the helper's lock the listener is attached first, and k is called only when
        // TaskRegistry finds no matching task.
        synchronized(helperObj) {
            helperObj.attach(backupTask, backupListener)
            val task = TaskRegistry.getInstance().store.find(backupTask)
            if (task == null) {
                backupTask.k(helperObj.listener)
            }
        }
    }
}
