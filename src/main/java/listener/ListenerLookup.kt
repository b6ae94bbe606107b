package listener

import callback.DownloadCallback

/** Finds the callbacks waiting on a download url. */
object ListenerLookup {
    fun getListeners(url: String, callbacks: Map<String, Array<DownloadCallback?>>): Array<DownloadCallback?>? =
        callbacks[url]
}
