// Stand-in for Firebase Storage, which is not served here: objects are kept as files in a local folder.
package com.google.firebase.storage

import android.net.Uri
import java.io.File

class StorageReference internal constructor(private val root: File, val path: String) {
    private val file: File get() = File(root, path)
    private val generationFile: File get() = File(root, "$path.generation")

    fun child(childPath: String): StorageReference =
        StorageReference(root, if (path.isEmpty()) childPath.trimStart('/') else "$path/${childPath.trimStart('/')}")

    private fun readMetadata(): StorageMetadata {
        if (!file.isFile) throw StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")
        return StorageMetadata(generationFile.takeIf { it.isFile }?.readText() ?: "", file.length())
    }

    val metadata: MetadataTask
        get() = try {
            MetadataTask(readMetadata(), null)
        } catch (e: Exception) {
            MetadataTask(null, e)
        }

    fun getFile(destination: Uri): FileDownloadTask = try {
        val meta = readMetadata()
        val target = File(destination.path!!)
        target.parentFile?.mkdirs()
        file.copyTo(target, true)
        FileDownloadTask(FileDownloadTask.TaskSnapshot(meta.sizeBytes, meta.sizeBytes), null)
    } catch (e: Exception) {
        FileDownloadTask(null, e)
    }

    fun putFile(source: Uri): UploadTask = try {
        val from = File(source.path!!)
        file.parentFile?.mkdirs()
        from.copyTo(file, true)
        // Each upload adds one to a counter kept in a ".generation" file beside the object, so the
        // first upload gives "1"; in Firebase Storage the service assigns the generation.
        val generation = ((generationFile.takeIf { it.isFile }?.readText()?.toLongOrNull() ?: 0L) + 1).toString()
        generationFile.writeText(generation)
        UploadTask(UploadTask.TaskSnapshot(file.length(), file.length(), StorageMetadata(generation, file.length())), null)
    } catch (e: Exception) {
        UploadTask(null, e)
    }
}
