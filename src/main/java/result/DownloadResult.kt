package result

import com.liulishuo.okdownload.DownloadTask

/** The end of one okdownload task: success, or the error that stopped it. */
class DownloadResult(val success: Boolean, val task: DownloadTask, val error: Exception? = null) {
    constructor(task: DownloadTask) : this(true, task)
}
