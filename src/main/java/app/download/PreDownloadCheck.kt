/*
 * First stage of the download chain, emitting one string that says how to proceed.
 */
package app.download

import com.bumptech.glide.e_2
import network.NetworkUtils
import observable.DownloadObservable
import source.SubscribeHandler
import java.io.File

// 1. 在 subscribe 中：文件存在性和网络检查
class PreDownloadCheck(
    val downloadFile: File,
    val url: String
) : SubscribeHandler {

    override fun subscribe(emitter: DownloadObservable.Emitter) {
        // Checked before the network, so a non-empty file succeeds offline, while a zero-length
        // file counts as missing.
        if (downloadFile.exists() && downloadFile.length() > 0) {
            emitter.emit("Exist")
        } else if (!NetworkUtils.isNetworkAvailable(e_2.appContext())) {
            emitter.emit("no_net")
        } else {
            // initializes the shared URL pattern
            DownloadUrls.urlRegex
            emitter.emit(url)
        }
    }
}
