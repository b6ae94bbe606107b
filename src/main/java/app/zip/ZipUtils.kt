/*
 * ZipUtils holds file helpers. unzip extracts an archive into a directory and checks that each
 * entry's canonical path stays inside it. zipDirectory writes the top-level files of a directory
 * into a flat archive. Both report their outcome through callbacks instead of throwing. There is
 * also a cursor column lookup with a backtick fallback, a media content-URI check, and a zza
 * override that maps zzqc().zzc() to 1 or 0.
 */
package app.zip

import android.database.Cursor
import android.net.Uri

import com.google.android.gms.internal.measurement.zzqc

import app.sleep.o0

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils : o0 {

    @Throws(Exception::class)
    fun validateEntryPath(file: File, extractDir: String) {
        // Canonical paths resolve ".." segments and symbolic links before the comparison.
        val normalizedDestinationPath = File(extractDir).canonicalPath
        val normalizedEntryPath = file.canonicalPath
        // Compare against the directory plus separator so sibling folders sharing the prefix are rejected.
        val destinationPrefix = if (normalizedDestinationPath.endsWith(File.separator)) {
            normalizedDestinationPath
        } else {
            normalizedDestinationPath + File.separator
        }
        // For example, extractDir /data/out with entry "../out2/x" resolves to /data/out2/x. That
        // fails the /data/out/ prefix and throws. An entry that resolves to the directory itself
        // is allowed.
        if (normalizedEntryPath != normalizedDestinationPath && !normalizedEntryPath.startsWith(destinationPrefix)) {
            throw Exception(String.format("Found Zip Path Traversal Vulnerability with %s", normalizedDestinationPath))
        }
    }

    fun getColumnIndexSafe(cursor: Cursor, columnName: String): Int {
        val tryIndex = cursor.getColumnIndex(columnName)
        // If the plain name is missing, the lookup retries with the name wrapped in backticks and
        // throws IllegalArgumentException if that also fails.
        return if (tryIndex >= 0) tryIndex else cursor.getColumnIndexOrThrow("`$columnName`")
    }

    fun isMediaUri(uri: Uri?): Boolean = uri != null && "content" == uri.scheme && "media" == uri.authority

    /**
     * 解压缩文件到指定目录
     *
     * @param zipFile        压缩文件
     * @param targetDir      解压到哪个文件夹，传入解压的文件夹的全路径
     * @param onSuccess      解压成功回调
     */
    fun unzip(zipFile: File, targetDir: String, onSuccess: () -> Unit, onFail: (err: String) -> Unit) {
        try {
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zis ->
                val buffer = ByteArray(8192)
                var entry: ZipEntry?
                while (zis.nextEntry.also { entry = it } != null) {
                    val currentFile = File(targetDir, entry!!.name)
                    // Directory entries create themselves, and file entries create their parent
                    // folder.
                    val entryParent = if (entry!!.isDirectory) currentFile else currentFile.parentFile

                    if (!entryParent!!.isDirectory) {
                        if (!entryParent.mkdirs()) {
                            throw FileNotFoundException("Failed to ensure directory: " + entryParent.absolutePath)
                        }
                    }
                    // A failed check throws out of the loop into onFail. Files already written by
                    // earlier entries stay on disk.
                    validateEntryPath(currentFile, targetDir)
                    if (!entry!!.isDirectory) {
                        FileOutputStream(currentFile).use { fos ->
                            var len: Int
                            // read returns -1 at the end of the current entry rather than the
                            // archive, so each file gets only its own bytes.
                            while (zis.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                                fos.flush()
                            }
                        }
                    }
                }
            }
            // Success is reported only after the whole archive was read and the stream closed
            // without an exception.
            onSuccess()
        } catch (e: Exception) {
            // An exception without a message is reported as an empty string.
            onFail(e.message ?: "")
        }
    }

    /**
     * 根据sourceDir，生成zip文件; false when it failed (onFailed was called)
     */
    fun zipDirectory(sourceDir: File?, out: File, onFailed: (String) -> Unit): Boolean {
        try {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(out))).use { zipOut ->
                val filesArr: Array<File>? = sourceDir!!.listFiles()
                if (filesArr.isNullOrEmpty()) {
                    throw Exception("sourceDir is empty")
                }
                for (file in filesArr) {
                    // Files of zero or one byte are left out of the archive.
                    if (file.length() <= 1) {
                        continue
                    }
                    FileInputStream(file).use { fis ->
                        BufferedInputStream(fis).use { bis ->
                            zipOut.putNextEntry(ZipEntry(file.name))
                            bis.copyTo(zipOut, 1024)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onFailed(e.message ?: "")
            // A partly written out file is not deleted on failure.
            return false
        }
        return true
    }

    override fun zza(): Any {
        // The Boolean is returned as the Int 1 or 0, boxed as Any.
        return if (zzqc().zzc()) 1 else 0
    }
}
