/*
 * Turns the download library's events for a main-server download into DownloadResults tagged
 * "main", with key in the md5 field. While the expected md5 is empty, progress events notify the
 * listeners registered in DownloadCache for this url. On completion it hashes the file. For URLs
 * matching ResourceUrls.resourceUrlPattern whose task.o value is non-empty, a different hash
 * deletes the file and reports a verification failure. Other end causes get the same block-info
 * length tolerance and cause-to-exception mapping as the backup path. Every outcome, failures
 * included, is delivered through callback.onSuccess.
 */
package app.download

import android.util.Log
import androidx.fragment.app.j_2
import app.view.AndroidUtils
import assist.ListenerAssist
import callback.ResultCallback
import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.DownloadMd5Exception
import com.zaldadex.workout.downloader.exception.ResourceUnavailableException
import com.zaldadex.workout.downloader.exception.RxCancelException
import com.zaldadex.workout.downloader.exception.RxFirebaseDownloadException
import com.zaldadex.workout.downloader.exception.RxSameTaskBusyException
import com.zaldadex.workout.downloader.exception.RxVerifyException
import com.liulishuo.okdownload.a_2
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import listener.DownloadListenerBase
import result.DownloadResult
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class MainDownloadListener constructor(
    val owner: ServerDownloader, val file: File,
    val url: String, val key: String, val fileKey: String, val callback: ResultCallback<DownloadResult>,
    private val md5: String,
) :
    DownloadListenerBase() {

    override fun progress(task: a_2, currentOffset: Long, totalLength: Long) {
        // Here md5 is the constructor value, and listeners are notified only when no expected hash
        // was supplied.
        if (md5.isEmpty()) {
            val progress = if (totalLength <= 0) -1 else (currentOffset * 100 / totalLength)
            // Lookup and notification run while holding the DownloadCache monitor, so they are
            // serialized with any other block synchronized on that object.
            synchronized(DownloadCache) {
                val listeners =
                    AndroidUtils.getListeners(url, DownloadCache.getCallbacks())
                listeners?.forEach {
                    it?.onProgress(url)
                }
            }
        }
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
        model: ListenerAssist.Model?) { }

    override fun taskEnd(
        task: a_2, cause: EndCause,
        exception: Exception?,
        model: ListenerAssist.Model?
    ) {
        if (cause == EndCause.COMPLETED) {
            val downloadedFile = j_2.b(file)
            // MD5 of the downloaded file as 32 lowercase hex digits, null if it cannot be read
            val md5: String? = run {
                val digest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    Log.e("FileMD5Utils", "Exception while getting digest", e)
                    return@run null
                }
                val stream: InputStream = try {
                    FileInputStream(downloadedFile)
                } catch (e: FileNotFoundException) {
                    Log.e("FileMD5Utils", "Exception while getting FileInputStream", e)
                    return@run null
                }
                // Reads in 8192-byte chunks until read returns 0 or -1 at end of stream.
                val buffer = ByteArray(8192)
                try {
                    while (true) {
                        val read = stream.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                    val bytes = digest.digest()
                    // BigInteger drops leading zero digits, so a digest starting with byte 0x0f
                    // gives 31 hex chars. %32s pads it on the left with a space, and the replace
                    // turns that space into '0'.
                    String.format("%32s", BigInteger(1, bytes).toString(16)).replace(' ', '0')
                } catch (e: IOException) {
                    // A read error escapes taskEnd as a RuntimeException, while a missing digest
                    // or file only makes md5 null.
                    throw RuntimeException("Unable to process file for MD5", e)
                } finally {
                    try {
                        // Runs on both success and failure, so the stream is closed either way,
                        // and a close error is only logged.
                        stream.close()
                    } catch (e: IOException) {
                        Log.e("FileMD5Utils", "Exception on closing MD5 input stream", e)
                    }
                }
            }
            val msg = "headerMd5[${task.o()}], downloadMd5[$md5]"
            // Verification applies only to matching resource URLs with a non-empty task.o value.
            // Example: a /tts/ URL whose hash differs from task.o() fails, and so does one whose
            // local md5 came out null. A URL without /tts/ or /mstts/ skips the check.
            if (ResourceUrls.resourceUrlPattern.containsMatchIn(url)
                && !task.o.isEmpty() && md5 != task.o()) {
                u_2.n("下载文件md5校验失败 $url $key $msg")
                u_2.p("主服务器下载成功校验失败_${fileKey}", url)
                val md5Exception = RxVerifyException("$key, $msg, $url, $file")
                val exception = RxVerifyException(msg)
                // The mismatching file is removed from disk before the failure is reported.
                task.m()?.delete()

                val success = false
                // These positional arguments set the exception to RxVerifyException(msg), the
                // source to "main" and the md5 field to key.
                val downloadResult = DownloadResult(success, url, task, exception, "main", key)
                callback.onSuccess(downloadResult)
            } else {
                if (md5 == null) {
                    DownloadMd5Exception("$key, $msg, $url, $file")
                } else if (ResourceUrls.resourceUrlPattern.containsMatchIn(url)
                    && task.o() == md5
                ) {
                    u_2.o("下载文件md5校验成功 $url $key ${task.o()}")
                }
                u_2.o("下载文件成功 $url $key $msg")
                u_2.p("主服务器下载成功_${fileKey}", "$url ${task.o()}")
                val success = true
                // Reached for non-resource URLs, empty task.o values and matching hashes alike,
                // all reported as success.
                val downloadResult = DownloadResult(success, url, task, source = "main", md5 = key)
                callback.onSuccess(downloadResult)
            }
        } else {
            // The first element of task.B if it is a Long, otherwise null, and later compared with
            // the downloaded file's length.
            val flag =
                if (task.B != null) (task.B.get(0)) as? Long else null
            val errMsg = exception?.message
            var ignore = false
            // Treat the block-info offset error as success when the file already has the recorded length
            if (flag != null && errMsg != null && errMsg.contains("The current offset on block-info isn't update correct")) {
                val file = task.m()
                // Example: flag 2048 and a 2048-byte file turn the offset error into success. Any
                // other length, or a null file, leaves it a failure.
                if (flag == file?.length()) {
                    u_2.n("$url 主服务器下载 特殊情况失败，按成功来处理")
                    ignore = true
                }
            }
            if (ignore) {
                u_2.p("主服务器下载成功_${fileKey}", url)
                val success = true
                val result = DownloadResult(
                    success,
                    url,
                    task, source = "main", md5 = key
                )
                callback.onSuccess(result)
            } else {
                // CANCELED and SAME_TASK_BUSY map to their own exceptions. All other causes are
                // logged, recorded as a main-server failure and mapped to
                // RxFirebaseDownloadException.
                val ex = if (cause == EndCause.CANCELED) {
                    u_2.o("$url 主服务器下载取消, $cause, ${exception?.printStackTrace()}")
                    RxCancelException()
                } else if (cause == EndCause.SAME_TASK_BUSY) {
                    u_2.o("$url 主服务器下载SAME_TASK_BUSY, ${exception?.printStackTrace()}")
                    RxSameTaskBusyException()
                } else {
                    u_2.n("$url 主服务器下载失败, $cause, ${exception?.printStackTrace()}")
                    u_2.p("主服务器下载失败_${fileKey}", url)
                    val rootEx =
                        Exception("$url 主服务器下载失败_${fileKey}, $cause, ${exception?.message}")
                    val ex = RxFirebaseDownloadException()
                    ex
                }
                // A ServerCanceledException is also logged and recorded as resource_unavailable,
                // while the result still carries ex from the mapping above.
                if (exception is ServerCanceledException) {
                    val str = "资源可能不存在: $url, $key"
                    u_2.n(str)
                    u_2.p("resource_unavailable", "$url, $key")
                    ResourceUnavailableException(str)
                }
                val result = DownloadResult(
                    false,
                    url,
                    task, ex, md5 = key
                )
                callback.onSuccess(result)
            }
        }
    }
}
