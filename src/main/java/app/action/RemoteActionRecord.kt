/*
 * Builds the download url for the zip from the CDN host, actionId, variant and version, following
 * the same layout as the local folder.
 */
package app.action

import android.app.Application
import app.context.AppContext

class RemoteActionRecord : LocalActionRecord() {

    override val url: String
        get() {
            val gender = if (isMale) "men" else "women"
            val scene = if (isWhite) "white" else "black"
            val application: Application = AppContext.application
            return buildString {
                append("https://resource." + AppContext.cdnHost + "/indexdata/")
                append("v1/action/")
                append(actionId)
                append("/3d/")
                append("${gender}_${scene}/")
                append(version)
                append("/data.zip")
            }
        }
}
