/*
 * Downloads a URL into a given file with OkDownload and suspends the caller until a DownloadResult
 * is ready. The public suspend function checks connectivity first. It then passes the task and the
 * coroutine continuation to the private overload. That overload either extracts an already
 * completed file at once or attaches a DownloadTaskListener to a shared UnifiedListenerManager and
 * enqueues the task. The listener or UnzipCoroutine later resumes the continuation. The mutex
 * ioScope is shared with UnzipCoroutine.
 */
package app.download2

import android.content.Context
import android.net.ConnectivityManager
import app.action.RemoteActionRecord
import app.context.AppContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.UnifiedListenerManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import result.DownloadResult
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object DownloadStarter {

    /**
     * Created on the first download and reused for every later one; listeners are attached per
     * task.
     */
    private val managerLazy: Lazy<UnifiedListenerManager> = lazy { UnifiedListenerManager() }

    /**
     * UnzipCoroutine holds this lock around each extraction.
     */
    val ioScope = Mutex()

    private val mMap = ConcurrentHashMap<String, DownloadTaskListener>()

    suspend fun startDownload(
        url: String,
        cacheFile: File,
        info: RemoteActionRecord
    ): DownloadResult {
        // The builder takes the directory and the file name separately, so cacheFile must have a
        // parent, or the !! throws.
        val builder = DownloadTask.Builder(url, cacheFile.parent!!, cacheFile.name)
        builder.setPriority(100)
        val task = builder.build()
        val cm = AppContext.getApplication().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing ConnectivityManager or a missing active network both count as offline.
        val hasNetwork = cm?.activeNetworkInfo?.isAvailable == true
        if (!hasNetwork) {
            // The caller gets a failure without suspending, and the task is never enqueued.
            return DownloadResult(false, task, Exception("network is unavailable"))
        }

        // The listener or the unzip coroutine resumes this continuation; no cancellation handler
        // is registered here.
        return suspendCancellableCoroutine { continuation ->
            startDownload(task, info, continuation)
        }
    }

    private fun startDownload(
        task: DownloadTask,
        info: RemoteActionRecord,
        continuation: CancellableContinuation<DownloadResult>
    ) {
        // If the file is already complete, no download runs and extraction starts directly on the
        // IO dispatcher.
        if (task.isPassIfAlreadyCompleted && StatusUtil.isCompleted(task)) {
            CoroutineScope(Dispatchers.IO).launch {
                UnzipCoroutine(task, continuation, info).unzip(this)
            }
        } else {
            val taskListener = DownloadTaskListener(task, info, null, true, continuation)
            val manager = managerLazy.value
            // Locking the manager keeps attach, auto-remove registration, the same-task check and
            // the enqueue from interleaving with another caller.
            synchronized(manager) {
                //todo 为什么会有相同的task呢？
                manager.attachListener(task, taskListener)
                manager.addAutoRemoveListenersWhenTaskEnd(task.id)
                // If an identical task is already queued or running, only the listener is
                // attached, and it receives that task's events through the host listener.
                if (OkDownload.with().downloadDispatcher().findSameTask(task) == null) {
                    task.enqueue(manager.hostListener)
                }
            }
        }
    }

}
