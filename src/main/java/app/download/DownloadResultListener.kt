/*
 * Handles a finished DownloadResult against a File target. A success whose target is still missing
 * or empty is filled with FileUtils.copy from downloadResult.task, and a verification failure is
 * reported. Each method casts target to a different type (File, function, e2_2), so an instance
 * works only through the method that matches its target.
 */
package app.download

import androidx.lifecycle.a0_2
import app.journal.JournalFragment
import com.airbnb.lottie.u_2
import com.zaldadex.workout.downloader.exception.RxVerifyException
import com.my.target.e2_2
import com.my.target.g0_2
import com.my.target.w0_2
import files.FileUtils
import functions.ValueConsumer
import java.io.File
import kotlin.text.o_2
import model.DownloadResult

// 5. 在 accept 中：复制下载好的文件并上报校验错误
class DownloadResultListener(
    val target: Any
) : ValueConsumer, a0_2, w0_2.a_2 {
    override fun accept(result: Any) {
        val downloadFile = target as File
        val downloadResult = result as DownloadResult
        // A missing file or one of zero length counts as not written. An existing non-empty file
        // is left as is, even on success.
        if (!downloadFile.exists() || downloadFile.length() <= 0) {
            if (downloadResult.success) {
                try {
                    downloadResult.task?.let { task ->
                        val taskFile = task.m()!!
                        FileUtils.copy(taskFile, downloadFile)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    u_2.p("download_copy_exception", "${e.javaClass.simpleName}: ${e.message}")
                }
            }
        }

        if (!downloadResult.success) {
            val error = downloadResult.error
            if (error is RxVerifyException) {
                val msg = "audio[${downloadResult.fileName}], ${error.message}"
                u_2.o("上报校验错误：$msg, url[${downloadResult.url}]")
                u_2.p("audio_md5_error", "$msg, url[${o_2.K(29, downloadResult.url)}]")
                // initializes the shared URL pattern
                DownloadUrls.urlRegex
            }
        }
    }

    override fun d(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val action = target as (Any?) -> Any?
        // initializes the fragment's companion
        JournalFragment.Companion
        // invokeOnMain calls action directly on the current thread.
        DownloadUiUtils.invokeOnMain("aXQ1cDA=", "KP1BtYcv", action, value)
    }

    override fun a(value: Boolean) {
        val owner = target as e2_2
        if (value) {
            (owner.e as g0_2.a_2).a.javaClass
        } else {
            owner.javaClass
        }
    }
}
