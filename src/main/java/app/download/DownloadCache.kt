/*
 * Keeps callbacks per URL in an insertion-ordered map guarded by the DownloadCache monitor.
 * notifyFailure calls every callback found for the URL and then drops the entry, so each callback
 * is told only once.
 */
package app.download

import callback.DownloadCallback
import listener.ListenerLookup

// 下载成功和失败回调缓存（串行访问）
object DownloadCache {
    private val callbacks by lazy { LinkedHashMap<String, Array<DownloadCallback?>>() }
    private val inflightCallbacks by lazy { LinkedHashMap<String, Array<DownloadCallback?>>() }

    fun getCallbacks(): MutableMap<String, Array<DownloadCallback?>> {
        return callbacks
    }

    @Synchronized
    fun removeCallbacks(url: String) {
        getCallbacks().remove(url)
    }

    @Synchronized
    fun notifyFailure(url: String, fileName: String, msg: String?) {
        val callbackList = ListenerLookup.getListeners(url, getCallbacks()) ?: return
        for (callback in callbackList) {
            callback?.onFailure(url, fileName)
        }
        removeCallbacks(url)
    }
}
