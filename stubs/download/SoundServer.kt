// Stand-in for the app's sound download server, which cannot be reached here: it serves the files
// of a folder on this machine, named by the system property "sound.server.dir" (the sounds that
// the app does not ship are in stubs/download/files). With no folder set, or no such file in it, a
// download fails as it would without a network.
package download

import java.io.File

object SoundServer {
    const val FOLDER_PROPERTY = "sound.server.dir"

    /** Copies the file that the url names into target; false when the server does not have it. */
    fun fetch(url: String, target: File): Boolean {
        val folder = System.getProperty(FOLDER_PROPERTY)?.let(::File) ?: return false
        val source = File(folder, url.substringAfterLast('/'))
        if (!source.isFile) return false
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
        return true
    }
}
