package app.alarm

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.net.downloader.exception.UnZipException
import app.action.ActionRecord
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.File
import java.util.zip.ZipFile

/** The app's package facts that the recordings' list reads (the rest of ContentUtils waits with the ads job). */
object ContentUtils {
    /** Bit 1 of [mask]: this app's package; bit 2: -1 rather than 0 when the package is not found. */
    @JvmStatic
    fun getVersionCode(context: Context, mask: Int): Int {
        val packageName = if ((mask and 1) != 0) context.packageName else null
        val defaultValue = if ((mask and 2) != 0) -1 else 0
        val packageInfoOrNull = packageName?.let { getPackageInfoOrNull(context, it) }
        @Suppress("DEPRECATION")
        return packageInfoOrNull?.versionCode ?: defaultValue
    }

    @JvmStatic
    fun getPackageInfoOrNull(context: Context, s: String): PackageInfo? {
        val applicationContext = context.applicationContext
        val packageManager: PackageManager =
            if (applicationContext != null) applicationContext.packageManager else context.packageManager
        return try {
            packageManager.getPackageInfo(s, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Extracts [sourceFile] into [targetDirPath] on the calling coroutine's thread and records the
     * resource's version; the returned job is already complete. Throws UnZipException when the
     * archive can't be read or an entry would land outside the folder.
     */
    fun copyFileAsync(scope: CoroutineScope, sourceFile: File, targetDirPath: String, resource: ActionRecord): Job {
        val targetDir = File(targetDirPath)
        try {
            ZipFile(sourceFile).use { zip ->
                for (entry in zip.entries()) {
                    val out = File(targetDir, entry.name)
                    if (!out.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
                        throw UnZipException("entry outside the folder: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
        } catch (e: java.io.IOException) {
            throw UnZipException(e.message, e)
        }
        resource.saveToCache()
        return CompletableDeferred(Unit)
    }
}
