/*
 * Receives OkDownload callbacks for one task and turns its end event into the DownloadResult that
 * resumes the suspended startDownload call. Progress is forwarded as a percentage. On completion
 * with a record and unzipAfterComplete set, UnzipCoroutine resumes the continuation after
 * extraction.
 */
package app.download2

import app.action.ActionRecord
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.DownloadListenerBase
import result.DownloadResult

class DownloadTaskListener(
    private val initialTask: DownloadTask,
    private val info: ActionRecord?,
    private val progressCallback: ((progress: Int) -> Unit)?,
    private val unzipAfterComplete: Boolean,
    private val continuation: CancellableContinuation<DownloadResult>
) : DownloadListenerBase() {

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        progressCallback?.invoke((currentOffset * 100 / totalLength).toInt())
    }

    override fun retry(
        task: DownloadTask,
        cause: ResumeFailedCause
    ) {
    }

    override fun offsetChanged(task: DownloadTask, currentOffset: Long) {
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, model: Listener1Assist.Listener1Model) {
        // Events of other tasks reaching this listener are ignored
        if (task.url != initialTask.url) {
            return
        }
        // Tasks are matched by URL, not by id, so any task with the same URL passes the check
        // above.
        when (cause) {
            EndCause.COMPLETED -> {
                // Reports 100 even if the last progress call reported less.
                progressCallback?.invoke(100)
                // Without a record, or with unzipAfterComplete false, completion resumes straight
                // away with a success result.
                info?.let {
                    if (unzipAfterComplete) {
                        startUnzip(task, it)
                    } else {
                        continuation.resumeWith(Result.success(DownloadResult(task)))
                    }
                } ?: continuation.resumeWith(Result.success(DownloadResult(task)))
            }

            // These causes return without resuming the continuation.
            EndCause.FILE_BUSY,
            EndCause.SAME_TASK_BUSY -> {
            }

            else -> {
                // All other causes become a failed result, and a missing exception is replaced so
                // the result always carries a cause.
                continuation.resumeWith(
                    Result.success(DownloadResult(false, task, e ?: RuntimeException("download failed")))
                )
            }
        }
    }

    private fun startUnzip(task: DownloadTask, info: ActionRecord) {
        // Runs in a new IO scope that is not tied to the caller's coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            UnzipCoroutine(task, continuation, info).unzip(this)
        }
    }

}
