package callback

/** Told when the file of a download url has arrived or has failed. */
interface DownloadCallback {
    fun onSuccess(url: String, fileName: String)
    fun onFailure(url: String, fileName: String)
}
