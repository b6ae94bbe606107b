/*
 * Last stage of the chain: a success calls onSuccess on every callback registered for the result's
 * url and removes them, and a failure goes to DownloadCache.notifyFailure. payload is read as the
 * file name by accept and as a BundleForwarder by dispatchBundle. Each method throws
 * ClassCastException when payload has the other type.
 */
package app.download

import android.os.Bundle
import bundle.BundleDispatcher
import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.RxCancelException
import events.BundleForwarder
import io.reactivex.functions.Consumer
import listener.ListenerLookup
import model.DownloadResult

// 4. 更新成功和失败回调
class DownloadResultHandler(val payload: Any) : Consumer<Any>, BundleDispatcher {

    override fun dispatchBundle(bundle: Bundle) {
        (payload as BundleForwarder).target.handleBundle(bundle)
    }

    override fun accept(result: Any) {
        val fileName = payload as String
        val downloadResult = result as DownloadResult
        if (downloadResult.success) {
            u_2.o("${downloadResult.tag}下载成功！@${downloadResult.url} ${downloadResult.fileName}]")
            val downloadUrl = downloadResult.url

            // Locks the same monitor as DownloadCache's @Synchronized methods, so lookup,
            // notification and removal happen as one step.
            synchronized(DownloadCache) {
                ListenerLookup.getListeners(downloadUrl, DownloadCache.getCallbacks())?.let { listeners ->
                    for (listener in listeners) {
                        listener?.onSuccess(downloadUrl, fileName)
                    }
                    DownloadCache.removeCallbacks(downloadUrl)
                }
            }
        } else if (downloadResult.error !is RxCancelException) {
            // Reached only for failures other than RxCancelException. A cancelled download
            // notifies nobody, and its callbacks stay registered.
            u_2.n("${downloadResult.tag}下载失败！@${downloadResult.url} ${downloadResult.fileName}]")
            DownloadCache.notifyFailure(
                downloadResult.url,
                downloadResult.fileName,
                downloadResult.error?.message
            )
        }
    }
}
