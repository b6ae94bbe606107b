package listener

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener1

/** okdownload's one-model listener; a connection's start hands its offset to offsetChanged. */
abstract class DownloadListenerBase : DownloadListener1() {
    open fun offsetChanged(task: DownloadTask, currentOffset: Long) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        offsetChanged(task, currentOffset)
    }
}
