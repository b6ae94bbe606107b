/*
 * Provides one shared downloader whose startDownload logs a start event keyed by md5 and returns a
 * DownloadObservable wrapping a UrlDownloadStarter built from the arguments. The five-thread pool
 * and DownloadHelper are created only when first used. helper is declared as a Lazy, so callers
 * get the instance through its value.
 */
package app.download

import androidx.fragment.app.j_2
import com.airbnb.lottie.u_2
import helper.DownloadHelper
import java.io.File
import java.util.concurrent.Executors
import observable.DownloadObservable
import result.DownloadResult

class ServerDownloader : j_2() {

    private val executor by lazy {
        Executors.newFixedThreadPool(5)
    }

    val helper = lazy {
        DownloadHelper()
    }

    fun startDownload(
        url: String, file: File, fileName: String,
        fileKey: String, priority: Int, md5: String
    ): DownloadObservable<DownloadResult> {
        u_2.p("主服务器下载开始_$md5", url)
        return DownloadObservable(
            UrlDownloadStarter(priority, this, file, url, fileKey, md5, fileName)
        )
    }

    companion object {
        /**
         * Kotlin's default lazy initialization is synchronized, so concurrent first calls to
         * instance still create a single ServerDownloader.
         */
        private val INSTANCE by lazy {
            ServerDownloader()
        }

        val instance: ServerDownloader
            get() = INSTANCE
    }
}
