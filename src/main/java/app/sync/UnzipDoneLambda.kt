/*
 * Unzip success callback that resumes the owning download listener's continuation with an empty
 * string.
 */
package app.sync

import kotlin.Result

class UnzipDoneLambda(val owner: BackupDownloadSuccessListener) : () -> Unit {
    override fun invoke() {
        val result: Result<String> = Result.success("")
        owner.continuation.resumeWith(result)
    }
}
