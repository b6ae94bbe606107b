/*
 * Starts the primary download of url when subscribed, with a MainDownloadListener that also
 * receives the downloader and backupUrl.
 */
package app.download

import android.net.Uri
import observable.DownloadObservable
import source.SubscribeHandler
import taskmanager.DownloadHelper
import taskmanager.TaskRegistry
import java.io.File

class UrlDownloadStarter(
    val index: Int,
    val downloader: ServerDownloader,
    val downloadFile: File,
    val url: String,
    val fileName: String,
    val from: String,
    val backupUrl: String
) : SubscribeHandler {

    override fun subscribe(emitter: DownloadObservable.Emitter) {
        // Same task arguments as DownloadTaskStarter apart from the URL and the name from j_2.b,
        // and parentFile!! throws if downloadFile has no parent.
        val newTask = com.liulishuo.okdownload.a_2(
            url,
            Uri.fromFile(downloadFile.parentFile!!),
            index,
            4096,
            16384,
            65536,
            2000,
            true,
            3000,
            androidx.fragment.app.j_2.b(downloadFile).name,
            true,
            null
        )
        val newListener = MainDownloadListener(
            downloader, downloadFile, url, fileName, from, emitter, backupUrl
        )
        val helperObj = downloader.helper.value as DownloadHelper
        // Within synchronized(helperObj), attach and the TaskRegistry lookup run with no other
        // subscriber on the same helper in between. k runs only when the lookup finds nothing.
        synchronized(helperObj) {
            helperObj.attach(newTask, newListener)

            val task = TaskRegistry.getInstance().store.find(newTask)
            if (task == null) {
                newTask.k(helperObj.listener)
            }
        }
    }
}
