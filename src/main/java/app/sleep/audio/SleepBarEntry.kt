package app.sleep.audio

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import recording.AudioFileData

/** The "view" link of a saved recording: opens the saved file in an app that plays audio. */
class SleepBarEntry(private val item: AudioFileData) : (View) -> Unit {
    override fun invoke(view: View) {
        if (TextUtils.isEmpty(item.savedPath)) return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(item.savedPath), "audio/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
