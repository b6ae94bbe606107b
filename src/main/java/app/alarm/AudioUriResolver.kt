/*
 * Copies an audio file to a place the app can hand out as a path, then reports the outcome through
 * a callback on the main dispatcher. Below Android 10 it writes a fresh copy into the app's
 * external music directory. From Android 10 on it saves through MediaStoreSaver and turns the
 * returned uri into a path. Any failure is logged and reported as (false, ""). The finally block
 * closes the streams before any callback runs.
 */
package app.alarm

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import app.stream.StreamCopier
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object AudioUriResolver {
    
    suspend fun getUriFile(context: Context,
                           fileName: String,
                           sourceFile: File,
                           callback: (Boolean, String) -> Unit){
        var result = ""
        var stream1: BufferedInputStream? = null
        var stream2: BufferedOutputStream? = null
        
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName)
                    // An existing file of the same name is deleted first, so the copy replaces it
                    // rather than failing or mixing with old content.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    stream2 = BufferedOutputStream(FileOutputStream(file))
                    stream1 = BufferedInputStream(FileInputStream(sourceFile))
                    
                    val buffer = StreamCopier.copyStream(stream1)
                    stream2.write(buffer)
                    result = file.absolutePath
                } catch (e: Exception) {
                    ErrorLogger.log(context, Log.getStackTraceString(e))
                    // Returning here skips the success callback below, but the finally block still
                    // closes whichever streams were opened.
                    return withContext(Dispatchers.Main) {
                        callback(false,"")
                    }
                }
            } else {
                try {
                    val uri = MediaStoreSaver.saveToMediaStore(context, fileName, sourceFile)
                    // A null uri gives an empty path, which is still reported below as success.
                    result = uri?.let { ContentUtils.getPathFromUri(context,
                            it
                        ) } ?: ""
                } catch (e: Exception) {
                    result = ""
                    ErrorLogger.log(context, Log.getStackTraceString(e))
                    return withContext(Dispatchers.Main) {
                        callback(false,"")
                    }
                }
            }
            
        }
        finally {
            try {
                stream2?.close()
                stream1?.close()
            }
            catch (e: Throwable) {
                // Close failures are ignored
            }
        }
        withContext(Dispatchers.Main) {
            callback(true,result)
            coroutineContext.ensureActive()
        }
        
    }
}
