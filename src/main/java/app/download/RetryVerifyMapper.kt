/*
 * Third stage: passes results through as DownloadValue, except a verification failure, which is
 * downloaded once more from a new address.
 */
package app.download

import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.RxVerifyException
import functions.ValueMapper
import model.DownloadResult
import observable.DownloadValue
import java.io.File

// 3. 在 apply 中：校验失败时带 retry 参数重新下载一次
class RetryVerifyMapper(
    val index: Int,
    val downloader: ServerDownloader,
    val downloadFile: File,
    val backupUrl: String,
    val url: String,
    val fileName: String,
    val from: String
): ValueMapper {

    override fun apply(upstream: Any): Any {
        val result = upstream as DownloadResult
        return if (!result.success && result.error is RxVerifyException) {
            u_2.o("retry download first time ${result.url}")
            // Appends the current time, so a.mp3 becomes a.mp3?retry=<millis> and each retry
            // address differs from url. backupUrl, index and from stay the same.
            val retryUrl = "${url}?retry=${System.currentTimeMillis()}"
            // initializes the shared URL pattern
            DownloadUrls.urlRegex
            u_2.p("重试下载文件开始_$from", retryUrl)
            downloader.startDownload(retryUrl, downloadFile, backupUrl, fileName, index, from)
        } else {
            DownloadValue(result)
        }
    }
}
