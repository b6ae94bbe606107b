package model

/** The end of one file's download through the rx downloader: success, or the error that stopped it. */
class DownloadResult(
    val success: Boolean,
    val url: String,
    val fileName: String,
    val error: Exception? = null,
    val tag: String = "",
)
