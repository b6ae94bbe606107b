/*
 * Places the action's zip under the app's files directory, in a folder built from actionId, the
 * model variant and version. The cache key is named from the same variant.
 */
package app.action

import app.context.AppContext
import java.io.File

abstract class LocalActionRecord : ModelVariant() {
    override val file: File
        get() {
            val gender = if (isMale) "men" else "women"
            val scene = if (isWhite) "white" else "black"
            val context = AppContext.getContext()
            val zipF = "$actionId/3d/${gender}_$scene/$version"
            val targetDir = File("${context.filesDir.absolutePath}${File.separator}actions").apply {
                if (!this.exists()) {
                    this.mkdirs()
                }
            }
            val targetF = File(targetDir.absolutePath, zipF).apply {
                if (!this.exists()) this.mkdirs()
            }
            return File(targetF, "data.zip")
        }

    /**
     * With the inherited flags this is "3d_women_white", the key that saveToCache writes.
     */
    override val cacheKey: String
        get() = "3d_${if (isMale) "men" else "women"}_${if (isWhite) "white" else "black"}"
}
