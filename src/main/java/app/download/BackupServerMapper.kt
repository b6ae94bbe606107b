/*
 * Second stage of the download chain, turning a string signal into the next value. "Exist" and
 * "no_net" become finished DownloadResult values for url. "download_from_backup_server" starts a
 * download from backupUrl. Any other string is passed to downloader.startDownload as the address
 * to fetch, with backupUrl kept alongside it.
 */
package app.download

import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.NetworkException
import functions.ValueMapper
import model.DownloadResult
import observable.DownloadObservable
import observable.DownloadValue
import java.io.File

// 2. 在 apply 中：Exist/no_net 转 DownloadValue，backupUrl 发起 DownloadObservable
class BackupServerMapper(
    val index: Int,
    val downloader: ServerDownloader,
    val downloadFile: File,
    val url: String,
    val fileName: String,
    val backupUrl: String,
    val from: String
): ValueMapper {

    override fun apply(upstream: Any): Any {
        val value = upstream as String
        return when (value) {
            "Exist" -> DownloadValue(
                DownloadResult(success = true, url = url, fileName = fileName)
            )
            "download_from_backup_server" -> {
                // initializes the shared URL pattern
                DownloadUrls.urlRegex
                u_2.p("备份服务器下载开始_$from", backupUrl)
                // The argument order puts backupUrl in the task's download slot and the primary
                // url in fbUrl.
                DownloadObservable(DownloadTaskStarter(index, downloader, downloadFile, backupUrl, url, fileName, from))
            }
            "no_net" -> DownloadValue(
                DownloadResult(
                    success = false,
                    url = url,
                    error = NetworkException(),
                    fileName = fileName
                )
            )
            else -> downloader.startDownload(value, downloadFile, backupUrl, fileName, index, from)
        }
    }
}
