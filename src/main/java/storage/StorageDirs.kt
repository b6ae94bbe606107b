package storage

import android.content.Context
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import java.io.File

/** A click that ignores repeats within 600 ms; and the folders the backup sync works in. */
object StorageDirs {
    fun setOnClick(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= 600) {
                last = now
                action()
            }
        }
    }

    /** Where the signed-in user's backup is stored. */
    fun getLinuxStyleRemotePath(): String =
        "user_data/${FirebaseAuth.getInstance().currentUser?.uid ?: "local"}/user_data.zip"

    private fun syncDir(context: Context): File = File(context.filesDir, "sync").apply { mkdirs() }

    fun getDataDir(context: Context, name: String): File = File(syncDir(context), name).apply { mkdirs() }

    fun getDataFile(context: Context, name: String): File = File(syncDir(context), name)

    fun getUserDataDownloadDir(context: Context): File = getDataDir(context, "user_data_download")

    /** Where the signed-in user's plain backup file is stored. */
    fun getUserDataStorageDir(): String =
        "user_data/${FirebaseAuth.getInstance().currentUser?.uid ?: "local"}/user_data.json"

    fun getBackupFile(context: Context, name: String): File = getDataFile(context, name)
}
