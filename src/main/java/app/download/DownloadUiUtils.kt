/*
 * Helpers that ignore their encoded and key arguments: one calls the action at once on the calling
 * thread, the other looks up a string resource by id.
 */
package app.download

import com.bumptech.glide.e_2

object DownloadUiUtils {
    @JvmStatic
    fun invokeOnMain(encoded: String, key: String, action: (Any?) -> Any?, value: Any?) {
        action(value)
    }

    fun getLocalizedString(encoded: String, key: String, value: String, resId: Int): String {
        return e_2.appContext().getString(resId)
    }
}
