/*
 * Turns the download library's end event for a backup-server download into a DownloadResult tagged
 * "backup" and hands it to the callback. Progress, resume-failure and info events are ignored, and
 * fetchProgress passes the byte count straight to the task. A completed download gives a
 * successful result. A block-info offset error also counts as success when the file on disk
 * already has the length recorded in the task. Cancel, busy and other failures give a failed
 * result with a typed exception, and these are delivered through onSuccess as well, with the
 * success flag set to false.
 */
package app.download

import assist.ListenerAssist
import callback.ResultCallback
import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.RxBackupDownloadException
import com.zaldadex.workout.downloader.exception.RxCancelException
import com.zaldadex.workout.downloader.exception.RxSameTaskBusyException
import com.liulishuo.okdownload.a_2
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import listener.DownloadListenerBase
import result.DownloadResult

/**
 * The file parameter is passed into each DownloadResult as its md5 value, not used as a path.
 */
class BackupDownloadListener(
    val url: String, val file: String, val fileName: String,
    val fileKey: String, val callback: ResultCallback<DownloadResult>
) :
    DownloadListenerBase() {

    override fun progress(task: a_2, currentOffset: Long, totalLength: Long) {
    }

    override fun resumeFailed(
        task: a_2,
        cause: ResumeFailedCause
    ) {
    }

    override fun fetchProgress(task: a_2, byteCount: Long) {
        task.j(byteCount)
    }

    override fun infoReady(
        task: a_2,
        info: ListenerAssist.Model?
    ) {
    }

    override fun taskEnd(
        task: a_2, cause: EndCause,
        exception: Exception?,
        model: ListenerAssist.Model?
    ) {
        if (cause == EndCause.COMPLETED) {
            val result = DownloadResult(true, url, task, source = "backup", md5 = file)
            u_2.p("备份服务器下载成功_$fileName", fileKey)
            callback.onSuccess(result)
        } else {
            // The first element of task.B if it is a Long; null when B is null or that element has
            // another type.
            val flag =
                if (task.B != null) (task.B.get(0)) as? Long else null
            val errMsg = exception?.message
            var ignore = false
            // Treat the block-info offset error as success when the file already has the recorded length
            if (flag != null && errMsg != null && errMsg.contains("The current offset on block-info isn't update correct")) {
                val file = task.m()
                // Example: flag 1048576 against a file of 1048576 bytes sets ignore. A null file
                // compares against null and never matches.
                if (flag == file?.length()) {
                    ignore = true
                    u_2.n("$url backup服务器下载 特殊情况失败，按成功来处理")
                }
            }
            if (ignore) {
                u_2.p("备份服务器下载成功_$fileName", fileKey)
                val result = DownloadResult(
                    true,
                    url,
                    task, source = "backup", md5 = file
                )
                callback.onSuccess(result)
            } else {
                // The cause picks the exception: CANCELED and SAME_TASK_BUSY get their own types,
                // and every other cause is logged and becomes RxBackupDownloadException carrying
                // the cause name.
                val ex = if (cause == EndCause.CANCELED) {
                    u_2.o("$url backup服务器下载取消, $cause, ${exception?.printStackTrace()}")
                    RxCancelException()
                } else if (cause == EndCause.SAME_TASK_BUSY) {
                    u_2.o("$url backup服务器下载SAME_TASK_BUSY, ${exception?.printStackTrace()}")
                    RxSameTaskBusyException()
                } else {
                    u_2.n("$url backup服务器下载失败, $cause, ${exception?.printStackTrace()}")
                    u_2.p("备份服务器下载失败_$fileName", fileKey)
                    Exception("$url backup服务器下载失败_$fileName, $cause, ${exception?.message}")
                    RxBackupDownloadException(cause.name)
                }

                // The failure goes through onSuccess too, so the callback's success path has to
                // check the result's flag.
                val result = DownloadResult(false, url, task, ex, md5 = file)
                callback.onSuccess(result)
            }
        }
    }
}
